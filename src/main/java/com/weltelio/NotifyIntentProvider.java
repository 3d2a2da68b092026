/*
 * Builds the intent that a chat notification opens, packing the message into a JSON string and
 * delivering it to HandleNotifyClickActivity.
 */
package com.weltelio;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.EaseHelper.GetLaunchIntentLinstener;

import org.json.JSONException;
import org.json.JSONObject;

class NotifyIntentProvider implements GetLaunchIntentLinstener {
	final AppContext appContext;

	NotifyIntentProvider(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public Intent getLaunchIntent(EMMessage message) {
		// Shape: from, msg (text messages only), and ext holding type, relate and other (text
		// only) plus groupId. Missing attributes become empty strings.
		JSONObject jPush = new JSONObject();
		try {
			jPush.put("from", message.getFrom());
			JSONObject jExt = new JSONObject();
			if (message.getType() == EMMessage.Type.TXT) {
				jPush.put("msg",
						((EMTextMessageBody) message.getBody()).getMessage());
				jExt.put("type", message.getStringAttribute("type", ""));
				jExt.put("relate", message.getStringAttribute("relate", ""));
				jExt.put("other", message.getStringAttribute("other", ""));
			}
			jExt.put("groupId", message.getStringAttribute("groupId", ""));
			jPush.put("ext", jExt);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Needs AppContext.onCreate to have set appContext.
		Intent it = new Intent(appContext.appContext,
				HandleNotifyClickActivity.class);
		it.putExtra("NOTIFY_CLICK_DATA_KEY_STRIN", jPush.toString());
		return it;
	}
}
