/*
 * Receiver that HybWebView registers for its broadcast action; it forwards a key and a value to
 * the page's notifyNewMessage function. Only intents whose packageName extra equals this app's
 * package name are forwarded, and all others are only logged.
 */
package com.solvelio.HybridCore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.util.AppLog;
import com.util.AppUtil;

class LocalBroadcastReceiver extends BroadcastReceiver {
    final HybWebView hybWebView;

    LocalBroadcastReceiver(HybWebView hybWebView) {
        super();
        this.hybWebView = hybWebView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String fromApp = intent.getExtras().getString("packageName");
        String myApp = AppUtil.getPackageName(hybWebView.getContext());
        // The call is made on myApp, so a missing packageName extra simply fails the match.
        if (myApp.equals(fromApp)) {
            String key = intent.getExtras().getString("key");
            String value = intent.getExtras().getString("value");
            AppLog.debug("BroadCastWebView", "BroadCastWebView key=" + key
                    + ", value=" + value);
            // 转义后放入js字符串
            String safeKey = key == null ? null : key.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // A null key or value is joined in as the bare text null inside the quotes, so the
            // page receives the string 'null'.
            String safeValue = value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Called directly, not through the handler, because onReceive for a receiver
            // registered without a handler runs on the main thread.
            hybWebView.webView.loadUrl("javascript:notifyNewMessage('" + safeKey
                    + "', '" + safeValue + "')");

        } else {
            AppLog.debug("BroadCastWebView", "BroadCastWebView fromApp=" + fromApp
                    + ", myApp=" + myApp);
        }
    }
}
