/*
 * Ends a retry by showing the web frame again once loading finishes. The frame stays hidden if a
 * new failure has made the failure image visible in the meantime.
 */
package com.solvelio.CusWidget;

import android.view.View;

import com.solvelio.callback.DoneListener;

class WebLoadFinishHandler implements DoneListener {
    final RetryClickListener retryClick;

    WebLoadFinishHandler(RetryClickListener retryClick) {
        this.retryClick = retryClick;
    }

    @Override
    public void onDone() {
        if (retryClick.handler.fragment.failImage.getVisibility() == View.GONE)
            retryClick.handler.fragment.webFrame.setVisibility(View.VISIBLE);
    }
}
