/*
 * Opens SelectPhotoFolderActivity on the UI thread and passes it the page's maxNum limit.
 */
package com.solvelio.HybridCore;

import android.app.Activity;
import android.content.Intent;

import com.solvelio.Activity.SelectPhotoFolderActivity;

class SelectPhotoRunnable implements Runnable {
	final HybridJsBridge bridge;
	private final int maxNum;

	SelectPhotoRunnable(HybridJsBridge bridge, int maxNum) {
		this.bridge = bridge;
		this.maxNum = maxNum;
	}

	@Override
	public void run() {
		Intent mIntent = new Intent(bridge.mContxt,SelectPhotoFolderActivity.class);
		// It is started for result with request code 4664, so its result returns to the bridge
		// Activity's onActivityResult under that code.
		mIntent.putExtra("maxNum", maxNum);
		((Activity) bridge.mContxt).startActivityForResult(mIntent, 4664);
	}
}
