/*
 * Sends the user on at startup to the subclass's main screen if EMClient has a saved login, else
 * to its login screen.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;

/**
 * Goes on to the main screen when the chat client is still signed in, else to login.
 */
public abstract class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (EMClient.getInstance().isLoggedInBefore())
			getToMain();
		else
			getToLogin();
		// The splash screen finishes right after routing, so Back does not return to it.
		finish();
	}

	protected abstract void getToLogin();

	protected abstract void getToMain();
}
