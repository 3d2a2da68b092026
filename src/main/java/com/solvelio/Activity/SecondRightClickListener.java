/*
 * Forwards a tap on the second right icon to the page script by calling
 * setBarSecRightButtonCallback.
 */
package com.solvelio.Activity;

import android.view.View;

class SecondRightClickListener implements View.OnClickListener {
    final WebNormalActivity activity;

    SecondRightClickListener(WebNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.loadUrl("javascript:nativeCore.setBarSecRightButtonCallback()");
    }
}
