/*
 * Callback run by HybWebViewClient whenever the web view reports a page load error.
 */
package com.solvelio.HybridCore;

public interface LoadUrlFailListener {
    void onLoadUrlFail();
}
