package com.solvelio.HybridCore;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class HttpHelper {

	private static AsyncHttpClient client = null;

	/**
	 * 简单数据提交
	 */
	public static void request(Context context, String method, String url,
			RequestParams params, AsyncHttpResponseHandler handler) {
		request(context, method, url, params, null, handler);
	}

	/**
	 * 带头文件的数据提交
	 */
	public static void request(Context context, String method, String url,
			RequestParams params, Map<String, String> heads,
			AsyncHttpResponseHandler handler) {
		if (client == null) {
			client = new AsyncHttpClient();
			PersistentCookieStore cookieStore = new PersistentCookieStore(
					context.getApplicationContext());
			client.setCookieStore(cookieStore);
		}
		client.addHeader("Accept", "application/json");
		client.addHeader("Accept-Language", "zh-CN");
		if (heads != null) {
			for (String key : heads.keySet())
				client.addHeader(key, heads.get(key));
		}
		if (method.equals("get")) {
			client.get(url, params, handler);
		} else if (method.equals("post")) {
			client.post(url, params, handler);
		}
	}
}
