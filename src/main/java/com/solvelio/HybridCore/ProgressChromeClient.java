package com.solvelio.HybridCore;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {

	final HybWebView frame;

	public ProgressChromeClient(HybWebView frame) {
		super();
		this.frame = frame;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (frame.progressListener != null)
			frame.progressListener.onIndex(progress);
		super.onProgressChanged(view, progress);
	}
}
