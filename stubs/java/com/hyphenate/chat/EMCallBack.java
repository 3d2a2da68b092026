// Stand-in for the chat SDK's result callback.
package com.hyphenate.chat;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);
}
