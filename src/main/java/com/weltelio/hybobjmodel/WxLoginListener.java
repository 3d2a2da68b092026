/*
 * Receives the result of a ShareSDK authorization and reports each outcome to page script by
 * posting a javascript: URL as message 6 to the coach's web view handler; the outcome is one of
 * cancel, complete with user data, or error.
 */
package com.weltelio.hybobjmodel;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import org.json.JSONObject;

import java.util.HashMap;

class WxLoginListener implements PlatformActionListener {
	final HYBJsObjCModelCoach coach;

	WxLoginListener(HYBJsObjCModelCoach coach) {
		this.coach = coach;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// 用户取消登录
		Message m = new Message();
		// message 6 carries a javascript: URL for the web view
		m.what = 6;
		m.obj = "javascript:nativeCore.wxLoginCancel()";
		coach.getHybWebView().handler.sendMessage(m);
	}

	@Override
	public void onComplete(Platform plt, int action, HashMap res) {
		Message m = new Message();
		m.what = 6;
		// String.valueOf turns a null field into the text null, and JSONObject.quote wraps and
		// escapes each field as a script string, so a token a"b is sent as "a\"b" and the call
		// stays well formed.
		m.obj = "javascript:nativeCore.wxLoginComplete("
				+ JSONObject.quote(String.valueOf(plt.getDb().getUserId())) + ", "
				+ JSONObject.quote(String.valueOf(plt.getDb().getToken())) + ", "
				+ JSONObject.quote(String.valueOf(plt.getDb().getUserName())) + ")";
		coach.getHybWebView().handler.sendMessage(m);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message m = new Message();
		m.what = 6;
		m.obj = "javascript:nativeCore.wxLoginError()";
		coach.getHybWebView().handler.sendMessage(m);
		throwable.printStackTrace();
	}
}
