package com.solvelio.callback;

/**
 * 用于传递成功和错误信息的回调接口（String）
 */
public interface StringResultListener {

    /**
     * 成功的回调
     */
    void onSuccess(String result);

    /**
     * 失败的回调
     */
    void onFailure(String error);

}
