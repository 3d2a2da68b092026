package com.solvelio.HybridCore;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HybWebViewClient extends WebViewClient {
    final HybWebView hybWebView;

    HybWebViewClient(HybWebView hybWebView) {
        super();
        this.hybWebView = hybWebView;
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
        hybWebView.onRefreshComplete();
        hybWebView.webView
                .loadUrl("javascript:phoneAppInit()");
        if (hybWebView.webLoadFinishListener != null) {
            hybWebView.webLoadFinishListener.onDone();
        }
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt,
                                String paramString1, String paramString2) {
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        if (hybWebView.loadUrlFailListener != null) {
            hybWebView.loadUrlFailListener.onLoadUrlFail();
        }
    }

    // 证书校验失败时不继续加载
    @Override
    public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSSLErrorHandler,
                                   SslError paramSSLError) {
        paramSSLErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView,
                                            String paramString) {
        if (paramString.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(paramString));
            hybWebView.getContext().startActivity(intent);
            paramWebView.reload();
        } else {
            paramWebView.loadUrl(paramString);
        }
        return true;
    }
}
