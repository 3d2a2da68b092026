/*
 * Refresh listener that reports pull gestures to the page, calling nativeCore.pullStartCallBack
 * for a pull down and nativeCore.pullEndCallBack for a pull up. The refresh indicator stays until
 * WebViewHandler message 2 or a finished page load calls onRefreshComplete.
 */
package com.solvelio.HybridCore;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
    final HybWebView hybWebView;

    PullRefreshListener(HybWebView hybWebView) {
        this.hybWebView = hybWebView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        hybWebView.webView.loadUrl("javascript:nativeCore.pullStartCallBack()");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        hybWebView.webView.loadUrl("javascript:nativeCore.pullEndCallBack()");
    }
}
