/*
 * Narrows the library's failure callback to one abstract call: the response body, or the
 * Throwable's text when the body is null, is JSON-quoted and passed on with isToast always true.
 */
package com.solvelio.HybridCore;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 请求失败时交给 onFailure(errorMsg, isToast)，errorMsg 为可直接放入js的字符串
 */
public abstract class HttpResponseHandler extends AsyncHttpResponseHandler {

	@Override
	public void onFailure(Throwable error, String content) {
		onFailure(JSONObject.quote(String.valueOf(content != null ? content : error)), true);
	}

	public abstract void onFailure(String errorMsg, boolean isToast);
}
