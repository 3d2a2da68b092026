/*
 * On a click, runs nativeCore.titleClick() through a javascript: URL in the page held by the
 * fragment's webView, and does nothing while webView or its inner view is null.
 */
package com.solvelio.CusWidget;

import android.view.View;

class BarTitleClickListener implements View.OnClickListener {
    final WebPageFragment fragment;

    BarTitleClickListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.webView != null && fragment.webView.getRefreshableView() != null) {
            fragment.webView.getRefreshableView().loadUrl("javascript:nativeCore.titleClick()");
        }
    }
}
