/*
 * Forwards a tap on the action bar's left button or icon to the page script's barLeftClick
 * handler.
 */
package com.solvelio.Activity;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
    final WebNormalActivity activity;

    LeftClickListener(WebNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.loadUrl("javascript:nativeCore.barLeftClick()");
    }
}
