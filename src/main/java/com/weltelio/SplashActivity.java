/*
 * Splash screen that sends both the login path and the main path to DataInitActivity, forwarding
 * the launch intent's url extra.
 */
package com.weltelio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.WindowManager;

public class SplashActivity extends com.hyphenate.chatuidemo.ui.SplashActivity {
	@SuppressLint("NewApi")
	private void openDataInitActivity() {
		// Same extras as UpdateCallbackHandler apart from the url, and the launch intent is
		// expected to carry extras.
		Intent intent = new Intent(this, DataInitActivity.class);
		intent.putExtra("title",
				"");
		intent.putExtra("url",
				getIntent().getExtras().getString("url", ""));
		intent.putExtra("isHideBack",
				true);
		intent.putExtra("inputMode",
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		startActivity(intent);
		// Slides the new screen in from the right.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	protected void getToLogin() {
		openDataInitActivity();
	}

	@Override
	protected void getToMain() {
		openDataInitActivity();
	}
}
