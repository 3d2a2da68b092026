/*
 * Renders a text chat message of the form [state][name][area][time][cost][orderId] as a card row
 * showing name, time, place and amount, plus a status label chosen from the state and the message
 * direction. onFindViewById binds the five text views that onSetUpView later fills, so it must run
 * first. onSetUpView parses the text, sets the labels, and makes a tap anywhere on the row
 * broadcast the order id.
 */
package com.hyphenate.chatuidemo.widget;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.util.AppUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatRowYueCell extends EaseChatRow {

    private TextView tvProjectName, tvTime, tvArea, tvCost, tvState;

    public ChatRowYueCell(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.ease_row_yue, this);
    }

    @Override
    protected void onFindViewById() {
        tvProjectName = (TextView) findViewById(R.id.tvProjectName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvCost = (TextView) findViewById(R.id.tvCost);
        tvState = (TextView) findViewById(R.id.tvState);
    }

    @Override
    protected void onSetUpView() {

        //判断是收到还是发送
        EMMessage.Direct messageDir = message.direct();
        //获取消息内容
        String contentTxt = ((EMTextMessageBody) message.getBody()).getMessage();
        Log.e("ChatRowYueCell", "contentTxt=" + contentTxt);
        //分割字符串
        String contentArr[] = contentTxt.split("\\]\\[");

        //项目状态
        String projectState = contentArr[0];
        //项目名称
        String projectName = contentArr[1];
        //项目时间
        String projectTime = contentArr[3];
        //项目地点
        String projectArea = contentArr[2];
        //项目金额
        String projectCost = contentArr[4];

        // Removes the leading "[" so the state can be compared with 同意 or 拒绝 below.
        if (projectState.indexOf("[") == 0) {
            projectState = projectState.substring(1);
        }

        //项目订单号
        String projectDingdanId = contentArr[5];
        // Strips the trailing "]" so the broadcast carries only the id; for example "42]" becomes
        // "42".
        if (projectDingdanId.indexOf("]") == projectDingdanId.length() - 1)
            projectDingdanId = projectDingdanId.substring(0, projectDingdanId.length() - 1);
        //订单id
        final String dingdanIdfinal = projectDingdanId;

        tvProjectName.setText(projectName);
        tvTime.setText("时间：" + projectTime);
        tvArea.setText("地点：" + projectArea);
        tvCost.setText("金额：" + projectCost);
        if (projectState.equals("同意"))
            tvState.setText("同意邀请");
        else if (projectState.equals("拒绝"))
            tvState.setText("拒绝邀请");
        else {
            // Any other state, such as 新订单, shows 点击进入 to the receiver and 等待确认 to the sender.
            if (messageDir == EMMessage.Direct.RECEIVE)
                tvState.setText("点击进入");
            else
                tvState.setText("等待确认");
        }

        //点击时广播订单id
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sends the order id under "value", tagged with the event key and this app's
                // package name, as a broadcast with a fixed action.
                intent.setAction("com.solvelio.HybridCore.HybWebView.BROAD_CAST_ACTION");
                intent.putExtra("packageName", AppUtil.getPackageName(getContext()));
                intent.putExtra("key", "hx_chat_item_dingdan_click");
                intent.putExtra("value", dingdanIdfinal);
                getContext().sendBroadcast(intent);
            }
        });
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter, not just this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }

}
