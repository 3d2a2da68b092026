package com.solvelio.callback;

/**
 * 无返回结果的回调接口
 */
public interface DoneListener {

    /**
     * 无返回结果的回调
     */
    void onDone();

}
