// Stand-in for the chat SDK's conversation: one account's messages with one other user.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String user;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unread;

	EMConversation(String user) {
		this.user = user;
	}

	synchronized void add(EMMessage message) {
		messages.add(message);
		if (message.direct() == EMMessage.Direct.RECEIVE)
			unread++;
	}

	/** The other user's name. */
	public String conversationId() {
		return user;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		return unread;
	}

	public synchronized void markAllMessagesAsRead() {
		unread = 0;
	}
}
