package com.solvelio.CusWidget;

import android.view.View;

class TitleClickListener2 implements View.OnClickListener {
    final WebPageFragment fragment;

    TitleClickListener2(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.webView != null && fragment.webView.getRefreshableView() != null) {
            fragment.webView.getRefreshableView().loadUrl("javascript:nativeCore.titleClick()");
        }
    }
}
