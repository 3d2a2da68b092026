/*
 * Callback interface that delivers one selected index to the caller.
 */
package com.solvelio.callback;

/**
 * 用于选择下标的回调接口
 */
public interface IndexListener {
    void onIndex(int index);
}
