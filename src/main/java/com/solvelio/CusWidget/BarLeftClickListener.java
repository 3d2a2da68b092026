/*
 * Forwards a tap on the title bar's left control to the page by running nativeCore.barLeftClick()
 * in the fragment's web view, and does nothing while either view is absent.
 */
package com.solvelio.CusWidget;

import android.view.View;

class BarLeftClickListener implements View.OnClickListener {
    final WebPageFragment fragment;

    BarLeftClickListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.webView != null && fragment.webView.getRefreshableView() != null)
            fragment.webView.getRefreshableView().loadUrl("javascript:nativeCore.barLeftClick()");
    }
}
