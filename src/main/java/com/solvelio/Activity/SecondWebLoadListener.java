/*
 * Runs when the content page finishes loading after a reload tap, and shows the content web frame
 * only while the reload view is still gone.
 */
package com.solvelio.Activity;

import android.view.View;

import com.solvelio.callback.DoneListener;

class SecondWebLoadListener implements DoneListener {
    final TwoWebClickListener owner;

    SecondWebLoadListener(TwoWebClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        if (this.owner.activity.reloadView.getVisibility() == View.GONE) {
            this.owner.activity.contentWebFrame.setVisibility(View.VISIBLE);
        }
    }
}
