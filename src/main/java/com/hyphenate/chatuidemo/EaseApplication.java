/*
 * Starts the chat helper once, when the application process starts.
 */
package com.hyphenate.chatuidemo;

import android.app.Application;

public class EaseApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// 启动聊天
		EaseHelper.getInstance().init(this);
	}
}
