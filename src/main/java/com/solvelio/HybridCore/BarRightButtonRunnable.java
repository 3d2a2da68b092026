/*
 * Runnable posted to the UI thread by setBarSecRightButton that passes the given text to the web
 * view's bar-right-button listener.
 */
package com.solvelio.HybridCore;

import com.solvelio.callback.StringResultListener;

class BarRightButtonRunnable implements Runnable {
	final HybridJsBridge bridge;
	private final String text;

	BarRightButtonRunnable(HybridJsBridge bridge, String text) {
		this.bridge = bridge;
		this.text = text;
	}

	@Override
	public void run() {
		StringResultListener barRightButtonSettingListener = bridge.getHybWebView().getBarRightButtonSettingListener();
		// If no listener is registered, the text is dropped; otherwise it goes to the listener's
		// onFailure.
		if(barRightButtonSettingListener!=null)
			barRightButtonSettingListener.onFailure(text);
	}
}
