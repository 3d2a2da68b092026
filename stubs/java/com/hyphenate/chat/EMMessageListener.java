// Stand-in for the chat SDK's listener of messages received by the signed-in user.
package com.hyphenate.chat;

import java.util.List;

public interface EMMessageListener {
	void onMessageReceived(List<EMMessage> messages);
}
