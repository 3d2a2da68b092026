/*
 * Starts TabMainActivity from the bridge's Activity on the UI thread, passing the page's
 * openTabMain JSON as text under PARAMS_KEY.
 */
package com.solvelio.HybridCore;

import android.app.Activity;
import android.content.Intent;

import com.solvelio.Activity.TabMainActivity;

import org.json.JSONObject;

class OpenTabRunnable implements Runnable {
	final HybridJsBridge bridge;
	private final JSONObject params;

	OpenTabRunnable(HybridJsBridge bridge, JSONObject params) {
		this.bridge = bridge;
		this.params = params;
	}

	@Override
	public void run() {
		Intent mIntent = new Intent(bridge.mContxt,TabMainActivity.class);
		mIntent.putExtra("PARAMS_KEY", params.toString()); 
		// When isRoot is true, the existing task is cleared so the tab activity becomes its root;
		// when it is absent or false, the back stack is kept.
		if(params.optBoolean("isRoot",false)){
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		((Activity) (bridge.mContxt)).startActivity(mIntent);
	}
}
