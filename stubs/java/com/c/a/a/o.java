// Stand-in for the pull-to-refresh library's WebView widget: a c_2 layout holding a WebView.
package com.c.a.a;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class o extends c_2 {

	public o(Context context) {
		super(context);
	}

	@Override
	protected View createRefreshableView(Context context) {
		return new WebView(context);
	}

	@Override
	public WebView getRefreshableView() {
		return (WebView) super.getRefreshableView();
	}
}
