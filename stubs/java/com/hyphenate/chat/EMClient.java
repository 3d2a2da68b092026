// Stand-in for the chat SDK's client: this device's sign-in (kept in preferences) on EMChatServer.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
	private static final EMClient instance = new EMClient();
	private final EMChatServer server = EMChatServer.getInstance();
	private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private SharedPreferences preferences;
	private String currentUser;

	public static EMClient getInstance() {
		return instance;
	}

	/** Starts the client for this app: the user signed in before, no listeners yet. */
	public void init(Context context) {
		preferences = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
		currentUser = preferences.getString("current_user", null);
		messageListeners.clear();
		connectionListeners.clear();
	}

	/**
	 * Here createAccount takes no password and answers through the callback; the real SDK's
	 * createAccount takes a password and throws on failure.
	 */
	public void createAccount(String username, EMCallBack callBack) {
		done(callBack, server.createAccount(username) ? 0 : EMError.USER_ALREADY_EXIST, "user already exists");
	}

	/**
	 * Any existing username signs in without a password, whereas the real login checks one.
	 */
	public void login(String username, EMCallBack callBack) {
		if (server.hasAccount(username))
			setCurrentUser(username);
		done(callBack, server.hasAccount(username) ? 0 : EMError.USER_NOT_FOUND, "user not found");
	}

	/**
	 * unbindDeviceToken is ignored; the real SDK uses it to unbind the device from push
	 * notifications.
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callBack) {
		setCurrentUser(null);
		done(callBack, 0, null);
	}

	public boolean isLoggedInBefore() {
		return currentUser != null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void sendMessage(EMMessage message, EMCallBack callBack) {
		if (currentUser == null)
			done(callBack, EMError.USER_NOT_LOGIN, "not logged in");
		else
			done(callBack, server.send(message) ? 0 : EMError.USER_NOT_FOUND, "user not found");
	}

	/** The signed-in user's conversations, the latest message first. */
	public List<EMConversation> getAllConversations() {
		List<EMConversation> conversations = new ArrayList<EMConversation>(server.conversations(currentUser).values());
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		return conversations;
	}

	/** The conversation with user, or null when there is none. */
	public EMConversation getConversation(String user) {
		return server.conversations(currentUser).get(user);
	}

	public void deleteConversation(String user) {
		server.deleteConversation(currentUser, user);
	}

	public int getUnreadMessageCount() {
		int count = 0;
		for (EMConversation conversation : server.conversations(currentUser).values())
			count += conversation.getUnreadMsgCount();
		return count;
	}

	public void addMessageListener(EMMessageListener listener) {
		messageListeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		messageListeners.remove(listener);
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	void onMessage(EMMessage message) {
		if (message.getTo().equals(currentUser))
			for (EMMessageListener listener : messageListeners)
				listener.onMessageReceived(Collections.singletonList(message));
	}

	void onSignedInElsewhere(String user) {
		if (user.equals(currentUser))
			for (EMConnectionListener listener : connectionListeners)
				listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
	}

	private void setCurrentUser(String user) {
		currentUser = user;
		preferences.edit().putString("current_user", user).commit();
	}

	/**
	 * Callbacks run at once on the caller's thread, whereas the real SDK answers login and send
	 * later, on a background thread.
	 */
	private static void done(EMCallBack callBack, int error, String message) {
		if (callBack == null)
			return;
		if (error == 0)
			callBack.onSuccess();
		else
			callBack.onError(error, message);
	}
}
