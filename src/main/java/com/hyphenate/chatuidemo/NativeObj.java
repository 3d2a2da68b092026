/*
 * Gives the page in a WebView access to chat actions. Each public method takes plain strings or
 * JSON text and calls EMClient, EaseHelper or GetNickNamePortrait. Calls with a later outcome pass
 * a JsCallBack named after the method, which reports back through loadJs. loadJs posts the
 * javascript: URL to the main looper, whatever thread the callback comes from. Data from a tapped
 * notification is kept in a private SharedPreferences file: the static saveNotifyClickData writes
 * it, and the page reads or clears it. A JSON parse failure is printed, and the call then does
 * nothing.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.hyphenate.chat.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ConversationListActivity;
import com.hyphenate.easeui.utils.GetNickNamePortrait;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The chat part of the page bridge. Asynchronous outcomes reach the page as
 * nativeCore.xxxSuccess() / nativeCore.xxxFail(code, message).
 */
public class NativeObj {
	/**
	 * The file name and key are shared by the static writer and the instance reader, so both reach
	 * the same stored value.
	 */
	private static final String preferences_name = "NativeObj";
	private static final String notifyClickDataKey = "notify_click_data";
	private final Context context;
	private final WebView webView;
	/**
	 * Bound to the main looper, because calls into the WebView are made on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public NativeObj(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	public void emLogin(String username) {
		// The name "emLogin" makes the page receive nativeCore.emLoginSuccess() or
		// nativeCore.emLoginFail(code, message).
		EMClient.getInstance().login(username, new JsCallBack("emLogin"));
	}

	public void emRegister(String username) {
		EMClient.getInstance().createAccount(username, new JsCallBack("emRegister"));
	}

	/**
	 * param: {"to": user, "msg": text, "ext": {name: value}}, ext optional; each ext value is a
	 * string attribute of the message.
	 */
	public void emSendChatTxtMessage(String param) {
		try {
			JSONObject json = new JSONObject(param);
			// getString throws when "msg" or "to" is missing, so nothing is sent and no Fail call
			// reaches the page.
			EMMessage message = EMMessage.createTxtSendMessage(json.getString("msg"), json.getString("to"));
			JSONObject ext = json.optJSONObject("ext");
			if (ext != null) {
				Iterator<String> keys = ext.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// For example, {"ext": {"k": "v"}} sets the string attribute k = "v" on the
					// message.
					message.setAttribute(key, ext.getString(key));
				}
			}
			EMClient.getInstance().sendMessage(message, new JsCallBack("emSendChatTxtMessage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** [{"user", "nickname", "portrait", "lastMessage", "time", "unreadCount"}], the latest first. */
	public String emGetConversionList() {
		// If an item fails to build, the items added before it are still returned.
		JSONArray list = new JSONArray();
		try {
			for (EMConversation conversation : EMClient.getInstance().getAllConversations()) {
				String user = conversation.conversationId();
				EMMessage last = conversation.getLastMessage();
				JSONObject item = new JSONObject();
				item.put("user", user);
				item.put("nickname", GetNickNamePortrait.getNickName(context.getApplicationContext(), user));
				item.put("portrait", GetNickNamePortrait.getPortrait(context.getApplicationContext(), user));
				item.put("lastMessage", last.getBody().getMessage());
				item.put("time", last.getMsgTime());
				item.put("unreadCount", conversation.getUnreadMsgCount());
				list.put(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns "[]" when there are no conversations.
		return list.toString();
	}

	public void emOpenConversionsNaWin() {
		context.startActivity(new Intent(context, ConversationListActivity.class));
	}

	/** param: {"user": user} */
	public void emDeleteConversation(String param) {
		EMClient.getInstance().deleteConversation(userOf(param));
	}

	/** param: {"user": user} */
	public void emOpenChatActivity(String param) {
		String user = userOf(param);
		// userOf gives null for bad JSON, and then no screen is opened.
		if (user == null)
			return;
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("userId", user);
		context.startActivity(intent);
	}

	/** param: {"user": user} */
	public void emClearUnread(String param) {
		EMConversation conversation = EMClient.getInstance().getConversation(userOf(param));
		// A user with no conversation yields null, and nothing is marked.
		if (conversation != null)
			conversation.markAllMessagesAsRead();
	}

	public boolean emIsAutoLogin() {
		return EMClient.getInstance().isLoggedInBefore();
	}

	public int emGetUnreadMessageCount() {
		return EMClient.getInstance().getUnreadMessageCount();
	}

	public void emLogout() {
		EaseHelper.getInstance().logout(true, new JsCallBack("emLogout"));
	}

	/** The data of the last notification tapped ({"from", "msg", "ext"}), or "". */
	public String emGetNotifyClickData() {
		// Returns "" both when nothing was saved and after a clear.
		return context.getSharedPreferences(preferences_name, Context.MODE_PRIVATE).getString(notifyClickDataKey, "");
	}

	public void emClearNotifyClickData() {
		// Clearing stores "" rather than removing the key; the getter returns "" either way.
		saveNotifyClickData(context, "");
	}

	public static void saveNotifyClickData(Context context, String data) {
		// commit writes at once and returns a success flag, which is ignored here.
		context.getSharedPreferences(preferences_name, Context.MODE_PRIVATE).edit()
				.putString(notifyClickDataKey, data).commit();
	}

	/** param: {"user": user, "portrait": url} */
	public void emSetPortrait(String param) {
		try {
			JSONObject json = new JSONObject(param);
			GetNickNamePortrait.setPortrait(context.getApplicationContext(), json.getString("user"), json.getString("portrait"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** param: {"user": user, "nickname": name} */
	public void emSetNickname(String param) {
		try {
			JSONObject json = new JSONObject(param);
			GetNickNamePortrait.setNickName(context.getApplicationContext(), json.getString("user"), json.getString("nickname"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static String userOf(String param) {
		try {
			// Returns null when param is not JSON or has no "user" key.
			return new JSONObject(param).getString("user");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private void loadJs(final String call) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// For example, the call emLoginFail(2, "x") becomes the URL
				// javascript:nativeCore.emLoginFail(2, "x").
				webView.loadUrl("javascript:nativeCore." + call);
			}
		});
	}

	/** Reports a call's outcome as nativeCore.<name>Success() or nativeCore.<name>Fail(code, message). */
	private class JsCallBack implements EMCallBack {
		/**
		 * The bridge method's name, used as the prefix of the Success or Fail function on
		 * nativeCore.
		 */
		private final String name;

		JsCallBack(String name) {
			this.name = name;
		}

		@Override
		public void onSuccess() {
			loadJs(name + "Success()");
		}

		@Override
		public void onError(int code, String error) {
			// quote wraps the message in double quotes and escapes it, so it forms a valid script
			// string: say "hi" becomes "say \"hi\"".
			loadJs(name + "Fail(" + code + ", " + JSONObject.quote(error) + ")");
		}
	}
}
