/*
 * Retries a failed page load by hiding the failure image and registering a finish listener that
 * reshows the web frame. It then reloads the launch url extra.
 */
package com.solvelio.Activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WebLoadFailListener owner;

    RetryClickListener(WebLoadFailListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.failImage.setVisibility(View.GONE);
        this.owner.activity.refreshLayout.setWebLoadFinishListener(new RetryLoadFinishListener(this));
        this.owner.activity.webView.loadUrl(this.owner.activity.getIntent().getExtras().getString("url"));
    }
}
