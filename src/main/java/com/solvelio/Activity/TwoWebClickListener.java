/*
 * Reloads both panes of a two-pane web screen. It hides the reload view, gives each pane a finish
 * listener that reveals its frame, and then loads the head and content paths under the web root.
 */
package com.solvelio.Activity;

import android.view.View;

import com.solvelio.HybridCore.WebSettings;

class TwoWebClickListener implements View.OnClickListener {
    final TwoWebActivity activity;

    TwoWebClickListener(TwoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.reloadView.setVisibility(View.GONE);
        // The listeners are set before either loadUrl call, so each load's finish reaches its
        // listener.
        this.activity.headWebFrame.pullView.setWebLoadFinishListener(new FirstWebLoadListener(this));
        this.activity.contentWebFrame.pullView.setWebLoadFinishListener(new SecondWebLoadListener(this));
        this.activity.headWebFrame.pullView.getRefreshableView().loadUrl(WebSettings.getWebRoot(activity)+"/" + activity.headPath);
        this.activity.contentWebFrame.pullView.getRefreshableView().loadUrl(WebSettings.getWebRoot(activity)+"/" + activity.contentPath);
    }
}
