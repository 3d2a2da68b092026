// Stand-in for the chat SDK's message: a text message with string attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
	public enum Type {
		TXT
	}

	public enum Direct {
		SEND, RECEIVE
	}

	private String from;
	private final String to;
	private final EMTextMessageBody body;
	private final Direct direct;
	private final long msgTime;
	private final Map<String, String> attributes;

	private EMMessage(String from, String to, EMTextMessageBody body, Direct direct, long msgTime, Map<String, String> attributes) {
		this.from = from;
		this.to = to;
		this.body = body;
		this.direct = direct;
		this.msgTime = msgTime;
		this.attributes = attributes;
	}

	/** A text message from the signed-in user to another user. */
	public static EMMessage createTxtSendMessage(String content, String to) {
		return new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content),
				Direct.SEND, System.currentTimeMillis(), new HashMap<String, String>());
	}

	/** The receiver's copy of a sent message. */
	EMMessage received() {
		return new EMMessage(from, to, body, Direct.RECEIVE, msgTime, new HashMap<String, String>(attributes));
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	/**
	 * Always TXT in this stub; the chat SDK returns each message's own type, such as IMAGE.
	 */
	public Type getType() {
		return Type.TXT;
	}

	/**
	 * Returns EMMessageBody in the chat SDK, not this text body.
	 */
	public EMTextMessageBody getBody() {
		return body;
	}

	public Direct direct() {
		return direct;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getStringAttribute(String name, String defaultValue) {
		String value = attributes.get(name);
		return value == null ? defaultValue : value;
	}
}
