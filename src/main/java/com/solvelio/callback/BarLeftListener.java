/*
 * One-method callback that receives the left title-bar button's text as a single string.
 */
package com.solvelio.callback;

/**
 * 网页设置标题栏左边按钮的回调接口
 */
public interface BarLeftListener {
    void setBarLeftButton(String text);
}
