/*
 * Callback interface with one no-argument method that signals loading has finished.
 */
package com.solvelio.HybridCore;

public interface WebLoadFinishListener {
    void onLoadFinish();
}
