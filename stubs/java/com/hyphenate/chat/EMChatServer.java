// Stand-in for the chat server: accounts and their conversations, kept in this process.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatServer {
	private static final EMChatServer instance = new EMChatServer();
	/** account -> other user -> conversation */
	private final Map<String, Map<String, EMConversation>> accounts = new HashMap<String, Map<String, EMConversation>>();

	public static EMChatServer getInstance() {
		return instance;
	}

	synchronized boolean createAccount(String user) {
		if (accounts.containsKey(user))
			return false;
		accounts.put(user, new HashMap<String, EMConversation>());
		return true;
	}

	synchronized boolean hasAccount(String user) {
		return accounts.containsKey(user);
	}

	/** The account's conversations; empty for an unknown account. */
	synchronized Map<String, EMConversation> conversations(String user) {
		Map<String, EMConversation> conversations = accounts.get(user);
		return conversations == null ? new HashMap<String, EMConversation>() : conversations;
	}

	/**
	 * Keeps the message in the sender's conversation and a received copy in the receiver's, then
	 * hands the copy to the client when the receiver is signed in there. False when the receiver
	 * has no account.
	 */
	public boolean send(EMMessage message) {
		EMMessage received = message.received();
		synchronized (this) {
			if (!accounts.containsKey(message.getTo()))
				return false;
			conversation(message.getFrom(), message.getTo()).add(message);
			conversation(message.getTo(), message.getFrom()).add(received);
		}
		EMClient.getInstance().onMessage(received);
		return true;
	}

	/** Another device signs in with this account: the client signed in as user is put out. */
	public void signInFromAnotherDevice(String user) {
		EMClient.getInstance().onSignedInElsewhere(user);
	}

	synchronized void deleteConversation(String user, String other) {
		conversations(user).remove(other);
	}

	private EMConversation conversation(String user, String other) {
		Map<String, EMConversation> conversations = conversations(user);
		EMConversation conversation = conversations.get(other);
		if (conversation == null) {
			conversation = new EMConversation(other);
			conversations.put(other, conversation);
		}
		return conversation;
	}
}
