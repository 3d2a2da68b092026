/*
 * Reacts to a failed page load by hiding the web frame, showing the fragment's failure image and
 * making that image a retry button through RetryClickListener.
 */
package com.solvelio.CusWidget;

import android.view.View;

import com.solvelio.HybridCore.LoadUrlFailListener;

class LoadUrlFailHandler implements LoadUrlFailListener {
    final WebPageFragment fragment;

    LoadUrlFailHandler(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadUrlFail() {
        fragment.webFrame.setVisibility(View.GONE);
        fragment.failImage.setVisibility(View.VISIBLE);
        fragment.failImage.setOnClickListener(new RetryClickListener(this));
    }
}
