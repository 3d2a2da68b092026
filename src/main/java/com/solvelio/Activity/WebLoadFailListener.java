/*
 * On a failed page load, runs the activity's onBeforeRetry hook and swaps the web frame for the
 * failure image. Tapping that image then retries the load.
 */
package com.solvelio.Activity;

import android.view.View;

import com.solvelio.HybridCore.LoadUrlFailListener;

class WebLoadFailListener implements LoadUrlFailListener {
    final WebNormalActivity activity;

    WebLoadFailListener(WebNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadUrlFail() {
        this.activity.onBeforeRetry();
        this.activity.webFrame.setVisibility(View.GONE);
        this.activity.failImage.setVisibility(View.VISIBLE);
        this.activity.failImage.setOnClickListener(new RetryClickListener(this));
    }
}
