/*
 * Forwards a tap on the action bar title to the page script's titleClick handler.
 */
package com.solvelio.Activity;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final WebNormalActivity activity;

    TitleClickListener(WebNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.loadUrl("javascript:nativeCore.titleClick()");
    }
}
