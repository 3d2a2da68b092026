package com.solvelio.callback;

/**
 * 用于传递错误信息的回调接口（String）
 */
public interface StringErrorListener {

    /**
     * 失败回调
     */
    void onError(String error);

}
