/*
 * Single-method callback that delivers one String result to the caller.
 */
package com.solvelio.HybridCore;

public interface StringCallback {
    void onResult(String result);
}
