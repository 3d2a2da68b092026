// Stand-in for the chat SDK's connection listener.
package com.hyphenate.chat;

public interface EMConnectionListener {
	/** error is one of EMError's codes, e.g. USER_LOGIN_ANOTHER_DEVICE. */
	void onDisconnected(int error);
}
