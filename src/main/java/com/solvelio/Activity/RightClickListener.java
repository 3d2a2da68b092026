/*
 * Forwards a tap on the action bar's right button or icon to the page script's barRightClick
 * handler.
 */
package com.solvelio.Activity;

import android.view.View;

class RightClickListener implements View.OnClickListener {
    final WebNormalActivity activity;

    RightClickListener(WebNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.loadUrl("javascript:nativeCore.barRightClick()");
    }
}
