/*
 * Pull-to-refresh WebView wrapper that configures its inner WebView, exposes a HybridJsBridge to
 * page scripts as NativeObj, and routes page events to listeners set by the host screen.
 * initWebView must be called once after construction; it wires the bridge, the clients, the
 * refresh listener and a broadcast receiver that releaseWebView later unregisters. Other classes
 * use the inner webView, the listener fields and handler directly, so JavaScript callbacks built
 * by dialogs and HTTP handlers are posted to handler and run through loadUrl on that handler's
 * thread. Caching depends on a preference choosing local files over remote content and on the
 * static webH5Version.
 */
package com.solvelio.HybridCore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.solvelio.StringIds;
import com.solvelio.callback.AndroidBackListener;
import com.solvelio.callback.BarLeftListener;
import com.solvelio.callback.BooleanListener;
import com.solvelio.callback.DoneListener;
import com.solvelio.callback.IndexListener;
import com.solvelio.callback.StringErrorListener;
import com.solvelio.callback.StringResultListener;
import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.util.AppLog;

import java.io.File;

public class HybWebView extends PullToRefreshWebView {

	public HybWebView(Context context) {
		super(context);
	}

	/**
	 * Static and set from outside before initWebView; it is compared with the stored version to
	 * decide whether caches are cleared, and null skips that check entirely.
	 */
	public static String webH5Version;
	public String uploadUrl;
	public RequestParams requestParams;

	/**
	 * Read from preferences in initWebView; it also decides whether releaseWebView wipes cookies
	 * and cache.
	 */
	private boolean localWebRoot;

	/**
	 * Assigned in initWebView and null until then, so the loadUrl helpers below must not run
	 * before it.
	 */
	WebView webView;
	public boolean uploadWithoutCrop = true;

	public int quality = 100;
	public int ignoreCompressLength = 0;

    @SuppressLint("NewApi")
	public void initWebView(HybridJsBridge hybridJsBridge) {

		// The bridge gets its back-reference first so its dialogs and tasks can reach this view's
		// handler.
		hybridJsBridge.setHybWebView(this);
		webView = getRefreshableView();

		// Pulling starts disabled; WebViewHandler messages 3, 4 and 5 change the mode later.
		setMode(PullToRefreshBase.Mode.DISABLED);
		setOnRefreshListener(new PullRefreshListener(this));

		SharedPreferences sp = getContext().getSharedPreferences(
				getResources().getString(StringIds.hyb_preferences),
				Context.MODE_PRIVATE);
		localWebRoot = sp.getBoolean("isLocalWebRoot", false);

		// Local mode loads from storage with no cache and JavaScript on; the DOM storage, database
		// and app cache setup in the other branch is skipped.
		if (localWebRoot) {
			AppLog.debug("HybWebView", "HybWebView=读取本地sd卡的html");
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setJavaScriptEnabled(true);
		} else {
			String webH5VersionCached = sp.getString("webH5Version", "");
			// Clears caches when the version is empty or differs from the stored one, then stores
			// it, e.g. stored "1.2" and webH5Version "1.3" clears once and the next start with
			// "1.3" skips; an empty version clears on every start.
			if (webH5Version != null && (webH5Version.equals("") || !webH5Version
							.equals(webH5VersionCached))) {
				AppLog.debug("HybWebView", "HybWebView=确实要清除缓存");
				clearWebCache();
				SharedPreferences.Editor editor = getContext()
						.getSharedPreferences(
								getResources().getString(StringIds.hyb_preferences),
								Context.MODE_PRIVATE).edit();
				editor.putString("webH5Version", webH5Version);
				editor.commit();
			} else {
				AppLog.debug("HybWebView", "HybWebView=不需要清除缓存，versionH5Cache="
						+ webH5Version + "，webH5Version=" + webH5VersionCached);
			}
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setDatabaseEnabled(true);
			String dbPath = getContext().getApplicationContext()
					.getDir("database", Context.MODE_PRIVATE).getPath();
			webView.getSettings().setDatabasePath(dbPath);

			webView.getSettings().setAppCacheEnabled(true);
			String appCachePath = getContext().getApplicationContext()
					.getDir("cache", Context.MODE_PRIVATE).getPath();
			webView.getSettings().setAppCachePath(appCachePath);
			// Cached resources are used before the network while present, so new page versions
			// show up only after the version check above clears the cache.
			webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
			// 1024 * 1024 * 8 = 8,388,608 bytes, i.e. 8 MiB of application cache.
			webView.getSettings()
					.setAppCacheMaxSize(
							1024 * 1024 * 8);
			webView.getSettings().setAllowFileAccess(true);
		}

		// The bridge is exposed to page scripts under the name NativeObj.
		webView.addJavascriptInterface(hybridJsBridge, "NativeObj");

		webView.setWebViewClient(new HybWebViewClient(this));

		webView.setWebChromeClient(new ProgressChromeClient(this));
		// Starts the view on a blank document before any real URL is loaded.
		webView.loadData("", "text/html", "UTF-8");

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvelio.HybridCore.HybWebView.BROAD_CAST_ACTION");
		broadcastReceiver = new LocalBroadcastReceiver(this);
		// Registered on the view's context, so releaseWebView has to be called to unregister it
		// before that context goes away.
		getContext().registerReceiver(broadcastReceiver, filter);
	}

	private LocalBroadcastReceiver broadcastReceiver;

	/**
	 * Depth-first delete: a directory's children are removed before the directory itself, because
	 * File.delete does not remove a non-empty directory.
	 */
	public void deleteRecursively(File file) {
		AppLog.info("HybWebView", "delete file path=" + file.getAbsolutePath());

		if (file.exists()) {
			if (file.isFile()) {
				AppLog.debug("HybWebView", "HybWebView应该删除的文件=" + file.getName());
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
			AppLog.debug("HybWebView", "HybWebView应该删除的文件=" + file.getName());
			file.delete();
		} else {
			AppLog.debug("HybWebView", "delete file no exists " + file.getAbsolutePath());
		}
	}

	/**
	 * Calls nativeCore.closeCallBack with the value as a single-quoted string; String.valueOf
	 * turns null into the text null, and backslashes are escaped first so later escapes are not
	 * doubled, e.g. a'b becomes a\'b.
	 */
	public void loadCloseCallback(String returnValue) {
		// 转义后放入js字符串, % 写成 \x25 以免 javascript: URL 被解码
		webView.loadUrl("javascript:nativeCore.closeCallBack('" + String.valueOf(returnValue).replace("\\", "\\\\")
				.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25")
				+ "')");
	}

	/**
	 * Each store is cleared in its own try block so one failure does not stop the rest; the view's
	 * own cache is cleared last.
	 */
	public void clearWebCache() {
		d.a.a.a_2.a(getContext()).a();
		// 清除web database
		try {
			// deleteDatabase just returns false when the database does not exist.
			getContext().deleteDatabase("webview.db");
			getContext().deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 清除android web App Cache
		try {
			// The same directory initWebView passed to setAppCachePath.
			File appCacheDir = getContext().getApplicationContext().getDir(
				"cache",
				Context.MODE_PRIVATE);
			AppLog.debug("HybWebView", "appCacheDir path=" + appCacheDir.getAbsolutePath());

			if (appCacheDir.exists()) {
				deleteRecursively(appCacheDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 清除webviewCache目录
		try {
			File webviewCacheDir = new File(getContext().getCacheDir()
					.getAbsolutePath() + "/webviewCache");
			AppLog.debug("HybWebView", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
			if (webviewCacheDir.exists()) {
				deleteRecursively(webviewCacheDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 清除WebView的缓存
		webView.clearCache(true);
	}

	/**
	 * Set by the host; WebViewHandler calls it with the Boolean sent in message 9.
	 */
	public BooleanListener webLoadingListener;

	public void setWebLoadingListener(BooleanListener listener) {
		webLoadingListener = listener;
	}

	/**
	 * Receives the text of WebViewHandler message 13.
	 */
	BarLeftListener barLeftListener;

	public void setBarLeftButtonSettingListener(BarLeftListener listener) {
		barLeftListener = listener;
	}

	/**
	 * Receives the text of WebViewHandler message 10.
	 */
	StringResultListener barRightListener;

	public StringResultListener getBarRightButtonSettingListener() {
		return barRightListener;
	}

	public void setBarRightButtonSettingListener(StringResultListener listener) {
		barRightListener = listener;
	}

	/**
	 * Receives the Boolean of WebViewHandler message 16.
	 */
	AndroidBackListener androidBackListener;

	public void setAndroidBackPress(AndroidBackListener listener) {
		androidBackListener = listener;
	}

	/**
	 * Receives the text of WebViewHandler message 14 through onError.
	 */
	StringErrorListener barTitleListener;

	public void setBarTitleButtonSettingListener(StringErrorListener listener) {
		barTitleListener = listener;
	}

	/**
	 * Called by HybWebViewClient.onReceivedError.
	 */
	LoadUrlFailListener loadUrlFailListener;

	public void setOnLoadUrlFailListener(LoadUrlFailListener listener) {
		this.loadUrlFailListener = listener;
	}

	IndexListener progressListener;

	public void setProgressListener(IndexListener listener) {
		progressListener = listener;
	}

	/**
	 * Called by HybWebViewClient.onPageFinished after phoneAppInit has been requested.
	 */
	DoneListener webLoadFinishListener;

	public void setWebLoadFinishListener(DoneListener listener) {
		webLoadFinishListener = listener;
	}

	/**
	 * Only local-root mode clears cookies and disables the view, but both modes unregister the
	 * receiver from initWebView, so call this once and only after initWebView, because
	 * unregistering an unknown receiver throws IllegalArgumentException.
	 */
	public void releaseWebView() {
		if (localWebRoot) {
			// createInstance has to come before CookieSyncManager.getInstance, which throws when
			// no instance exists.
			CookieSyncManager.createInstance(getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();

			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearCache(true);
        }
        getContext().unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Built during construction, so it is bound to the looper of the thread that created the view;
	 * every posted JavaScript callback runs there.
	 */
	public Handler handler = new WebViewHandler(this);
}
