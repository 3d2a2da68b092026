package com.solvelio.HybridCore;

class PullRefreshListener implements com.c.a.a.j {
    final HybWebView hybWebView;

    PullRefreshListener(HybWebView hybWebView) {
        this.hybWebView = hybWebView;
    }

    @Override
    public void a(com.c.a.a.c_2 refreshView) {
        hybWebView.webView.loadUrl("javascript:nativeCore.pullStartCallBack()");
    }

    @Override
    public void b(com.c.a.a.c_2 refreshView) {
        hybWebView.webView.loadUrl("javascript:nativeCore.pullEndCallBack()");
    }
}
