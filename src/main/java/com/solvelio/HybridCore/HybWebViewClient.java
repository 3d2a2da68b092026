/*
 * WebViewClient that ties page loading to the hybrid view. When a page finishes it ends any
 * pull-to-refresh, runs the page's phoneAppInit function and notifies the finish listener, and
 * load errors go to the fail listener. Navigation stays inside the view except for tel: links,
 * which open the dialer.
 */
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
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        hybWebView.onRefreshComplete();
        // Runs after every finished load, reloads included, so page-side init code is called again
        // each time.
        hybWebView.webView
                .loadUrl("javascript:phoneAppInit()");
        if (hybWebView.webLoadFinishListener != null) {
            hybWebView.webLoadFinishListener.onDone();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (hybWebView.loadUrlFailListener != null) {
            hybWebView.loadUrlFailListener.onLoadUrlFail();
        }
    }

    // 证书校验失败时不继续加载
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {
        // tel: links open the dialer with ACTION_DIAL, which places no call itself, and the
        // current page is reloaded; every other URL loads in this same view.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            hybWebView.getContext().startActivity(intent);
            view.reload();
        } else {
            view.loadUrl(url);
        }
        // Returning true means the view never navigates by itself; every load goes through the
        // explicit calls above.
        return true;
    }
}
