/*
 * Launch screen that shows a start image and hands the web bundle update to CacheUpdateManager,
 * using a LAN endpoint for LAN test builds. UpdateCallbackHandler later opens DataInitActivity for
 * a result, and RESULT_OK closes this screen.
 */
package com.weltelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.weltelio.hybobjmodel.HYBJsObjCModelCoach;
import com.solvelio.HybridCore.CacheUpdateManager;
import com.hyphenate.easeui.controller.EaseUI;
import com.util.LanTestUtils;

public class AppStartActivity extends Activity {
	/**
	 * Read by UpdateCallbackHandler to build its intent; it is assigned at the start of onCreate.
	 */
	Context context;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// DataInitActivity sets RESULT_OK once its layout is set; any other result code keeps this
		// screen open.
		if (resultCode == RESULT_OK)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_update);
		((ImageView) findViewById(R.id.ivBg))
				.setImageResource(R.drawable.app_start);

		String upgradeUrl = "http://upgrade.sportsapp.example/_hybrid_1";
		// LAN test builds show a notice and replace the update endpoint.
		if (LanTestUtils.isLanTest(this)) {
			Toast.makeText(this, "局域网测试版", Toast.LENGTH_LONG).show();
			upgradeUrl = "http://192.168.1.244/_hybrid_1";
		}
		// Passes the endpoint, folders under external storage, the version and archive file names,
		// the config path, the JS bridge class, the package and icon, and the handler that
		// receives the result string.
		CacheUpdateManager.getInstance().setup(
				this,
				upgradeUrl,
				"/HuaTi",
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/.hybrid_coach/",
				"file://" + Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/.hybrid_coach/upZip/HuaTi_coach",
				"huati_coach_version.json", "HuaTi_coach.zip",
				"/coach/config.json", HYBJsObjCModelCoach.class,
				"com.weltelio", R.drawable.ic_launcher,
				new UpdateCallbackHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("AppStartActivity", "AppStartActivity onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the chat notifier every time this screen returns to the foreground.
		EaseUI.getInstance().getNotifier().reset();
	}
}
