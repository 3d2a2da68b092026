/*
 * One-method callback that receives the page's on or off flag for back-key handling.
 */
package com.solvelio.callback;

/**
 * 网页设置是否拦截返回键的回调接口
 */
public interface AndroidBackListener {
    void setAndroidBackPress(boolean isEnable);
}
