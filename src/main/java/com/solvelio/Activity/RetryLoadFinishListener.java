/*
 * After a retry load finishes, shows the web frame again unless the failure image is visible,
 * which WebLoadFailListener sets when the retry also failed.
 */
package com.solvelio.Activity;

import android.view.View;

import com.solvelio.callback.DoneListener;

class RetryLoadFinishListener implements DoneListener {
    final RetryClickListener owner;

    RetryLoadFinishListener(RetryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        if (this.owner.owner.activity.failImage.getVisibility() == View.GONE) {
            this.owner.owner.activity.webFrame.setVisibility(View.VISIBLE);
        }
    }
}
