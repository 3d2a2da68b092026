/*
 * Retries the fragment's stored URL when the failure image is tapped. It hides the image and
 * registers a finish handler before reloading, so the reload's completion is caught.
 */
package com.solvelio.CusWidget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LoadUrlFailHandler handler;

    RetryClickListener(LoadUrlFailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.fragment.failImage.setVisibility(View.GONE);
        handler.fragment.webView.setWebLoadFinishListener(new WebLoadFinishHandler(this));
        handler.fragment.webView.getRefreshableView().loadUrl(handler.fragment.url);
    }
}
