/*
 * Decides which chat messages are drawn with ChatRowYueCell. A text message qualifies when
 * splitting on "][" yields at least six parts and the text starts with [新订单], [同意] or [拒绝].
 * getCustomChatRowType and getCustomChatRow repeat the same test, so a change to one must be made
 * in the other, or a type and its row would disagree.
 */
package com.hyphenate.chatuidemo.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class YueChatRowProvider implements EaseCustomChatRowProvider {

    /**
     * Context handed to each ChatRowYueCell this provider creates.
     */
    protected Context mContext;

    //构造函数
    public YueChatRowProvider(Context context) {
        mContext = context;
    }

    //如果是自定义的chatrow就返回1，如果不是自定义的chatrow就返回0
    @Override
    public int getCustomChatRowType(EMMessage message) {
        //如果是文字消息
        if (message.getType() == EMMessage.Type.TXT) {

            String contentTxt = ((EMTextMessageBody) message.getBody()).getMessage();
            String contentArr[] = contentTxt.split("\\]\\[");
            //项目个数
            int projectSize = contentArr.length;

            //项目需大于等于6个,且状态满足条件，否则不符合推送消息的格式
            if (projectSize >= 6 && (contentTxt.indexOf("[新订单]") == 0 || contentTxt.indexOf("[同意]") == 0 || contentTxt.indexOf("[拒绝]") == 0)) {
                //作为自定义的chatrow
                return 1;
            }
        }
        // Non-text and non-matching messages get 0.
        return 0;
    }

    @Override
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        //如果是文字消息
        if (message.getType() == EMMessage.Type.TXT) {

            String contentTxt = ((EMTextMessageBody) message.getBody()).getMessage();
            String contentArr[] = contentTxt.split("\\]\\[");
            //项目个数
            int projectSize = contentArr.length;

            //项目需大于等于6个,且状态满足条件，否则不符合推送消息的格式
            if (projectSize >= 6 && (contentTxt.indexOf("[新订单]") == 0 || contentTxt.indexOf("[同意]") == 0 || contentTxt.indexOf("[拒绝]") == 0)) {

                //自定义的ChatRowCell
                return new ChatRowYueCell(mContext, message, position, adapter);
            }
        }
        // Null for any message that failed the test, matching a 0 from getCustomChatRowType.
        return null;
    }

    /**
     * One custom row type, matching the single value 1 returned above.
     */
    @Override
    public int getCustomChatRowTypeCount() {
        //自定义chatrow的数量，1
        return 1;
    }
}
