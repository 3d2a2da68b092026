/*
 * Receives the update result string and opens DataInitActivity on that path under the web root.
 */
package com.weltelio;

import android.content.Intent;
import android.view.WindowManager;

import com.solvelio.HybridCore.StringCallback;
import com.solvelio.HybridCore.WebSettings;

class UpdateCallbackHandler implements StringCallback {
	final AppStartActivity activity;

	UpdateCallbackHandler(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String ret) {
		Intent intent = new Intent(activity.context, DataInitActivity.class);
		intent.putExtra("title",
				"");
		// ret is appended after a slash; for example, a ret of index.html gives root/index.html.
		intent.putExtra("url",
				WebSettings.getWebRoot(activity.context) + "/" + ret);
		intent.putExtra("isHideBack",
				true);
		intent.putExtra("inputMode",
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Started for a result so that AppStartActivity can finish itself on RESULT_OK.
		activity.startActivityForResult(intent, 0);
	}
}
