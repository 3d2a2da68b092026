/*
 * Web chrome client that forwards each page-loading progress value, from 0 to 100, to the owning
 * HybWebView's progressListener when one is set, then runs the default handling. Console messages
 * keep the default behavior.
 */
package com.solvelio.HybridCore;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {

	final HybWebView hybWebView;

	public ProgressChromeClient(HybWebView hybWebView) {
		super();
		this.hybWebView = hybWebView;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (hybWebView.progressListener != null)
			hybWebView.progressListener.onIndex(progress);
		super.onProgressChanged(view, progress);
	}
}
