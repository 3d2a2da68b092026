/*
 * Helpers that do the host's part for the tests. They start an upgrade server over a fresh temp
 * folder, open a page screen after the setup the start flow would do, and drive the main looper
 * until a condition holds. They also find a screen's WebView, the last URL it loaded and the
 * bridge it registered as NativeObj. Tests read the app's calls into the page through lastUrl,
 * because the app reaches the page by loading javascript: URLs.
 */
package com.weltelio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvelio.HybridCore.HybJsObjCModelHelper;
import com.solvelio.HybridCore.HybridJsBridge;
import com.solvelio.HybridCore.WebSettings;
import com.util.AppUtil;
import com.weltelio.hybobjmodel.HYBJsObjCModelCoach;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import upgradeserver.UpgradeServer;

/** What the host does for the app in tests: the server, the main looper, starting activities. */
public class TestHost {
	/** The upgrade server where the app's start looks for it, port 80. */
	public static UpgradeServer startServer() throws Exception {
		return startServer(80);
	}

	/** Port 0 picks a free port: http://upgrade.sportsapp.example:PORT/ reaches it. */
	public static UpgradeServer startServer(int port) throws Exception {
		// Each server gets its own new temp folder, so files written for one test are never served
		// to another.
		return new UpgradeServer(Files.createTempDirectory("upgrade").toFile(), port);
	}

	public static final String ROOT = "file:///sdcard/root";

	/**
	 * Opens a page screen at ROOT/a.html after what the start does first: the bridge class, the
	 * app name, the web root.
	 */
	public static <T extends Activity> T openPage(Class<T> cls, String title) {
		Context context = RuntimeEnvironment.getApplication();
		// The bridge class, app name and web root are set before setup() runs the screen's
		// creation, which loads ROOT/a.html.
		HybJsObjCModelHelper.setHybJsObjCModelClass(context, HYBJsObjCModelCoach.class);
		AppUtil.init(context, "com.weltelio");
		WebSettings.setWebRoot(context, ROOT);
		Intent intent = new Intent(context, cls).putExtra("url", ROOT + "/a.html").putExtra("title", title);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Runs the main looper until cond holds, at most twenty seconds. It idles often: async-http
	 * 1.4.4 keeps its response handlers weakly, so a reply left long in the queue can meet a GC.
	 */
	public static void waitUntil(BooleanSupplier cond) {
		// 20000 rounds with a sleep of at least 1 ms give the twenty seconds. The condition is
		// checked after every idle, so it returns as soon as a posted reply has run.
		for (int i = 0; i < 20000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				// Interruption is rethrown unchecked so callers need not declare it.
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Starts the activity that from asked the host to start. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is read from the intent's component, so the built screen is the one the app
		// asked for, with its extras.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static WebView webView(View root) {
		// Depth-first search: the first WebView in child order wins, and null means the tree holds
		// none.
		if (root instanceof WebView)
			return (WebView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				WebView found = webView(((ViewGroup) root).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	public static String lastUrl(Activity activity) {
		return shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
	}

	public static HybridJsBridge bridge(Activity activity) {
		// "NativeObj" is the name under which the page's bridge object was added to the WebView.
		return (HybridJsBridge) shadowOf(webView(activity.getWindow().getDecorView()))
				.getJavascriptInterface("NativeObj");
	}
}
