/*
 * Sends asynchronous GET or POST requests through one lazily created, shared client whose cookie
 * store persists cookies across requests.
 */
package com.solvelio.HybridCore;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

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
		// The cookie store is built from the application context, so the shared client keeps no
		// reference to the caller's activity.
		if (client == null) {
			client = new AsyncHttpClient();
			PersistentCookieStore cookieStore = new PersistentCookieStore(
					context.getApplicationContext());
			client.setCookieStore(cookieStore);
		}
		// These headers are set on the shared client itself, so every request made through it
		// carries them.
		client.addHeader("Accept", "application/json");
		client.addHeader("Accept-Language", "zh-CN");
		// 本次请求的头只随本次请求发送, 不留在共用的client上
		List<Header> headers = new ArrayList<Header>();
		if (heads != null) {
			for (String key : heads.keySet())
				headers.add(new BasicHeader(key, heads.get(key)));
		}
		// The method must be exactly "get" or "post". Any other string sends nothing, and the
		// handler is never called.
		if (method.equals("get")) {
			client.get(null, url, headers.toArray(new Header[0]), params, handler);
		} else if (method.equals("post")) {
			client.post(null, url, headers.toArray(new Header[0]), params, null, handler);
		}
	}
}
