/*
 * Runs when the head page finishes loading after a reload tap from TwoWebClickListener, and shows
 * the head web frame only while the reload view is still gone.
 */
package com.solvelio.Activity;

import android.view.View;

import com.solvelio.callback.DoneListener;

class FirstWebLoadListener implements DoneListener {
    final TwoWebClickListener owner;

    FirstWebLoadListener(TwoWebClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        if (this.owner.activity.reloadView.getVisibility() == View.GONE) {
            this.owner.activity.headWebFrame.setVisibility(View.VISIBLE);
        }
    }
}
