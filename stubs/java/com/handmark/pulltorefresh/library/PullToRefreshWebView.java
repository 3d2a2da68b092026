// Stand-in for the pull-to-refresh library's WebView widget: a PullToRefreshBase layout holding a WebView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	/**
	 * There is no (Context, AttributeSet) constructor either, so it cannot be inflated from an XML
	 * layout the way the real widget can.
	 */
	public PullToRefreshWebView(Context context) {
		super(context);
	}

	@Override
	protected WebView createRefreshableView(Context context) {
		return new WebView(context);
	}
}
