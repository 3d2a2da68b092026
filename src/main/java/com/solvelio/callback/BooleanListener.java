package com.solvelio.callback;

/**
 * 用于传递boolean值的回调接口
 */
public interface BooleanListener {
    /**
     * 回调方法
     *
     * @param flag 回调的值
     */
    void onResult(boolean flag);
}
