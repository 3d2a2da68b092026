/*
 * Tests the page screen's wiring to its web page. The bridge sets the action bar's title and
 * buttons, and their taps call nativeCore functions. A missing title hides the bar, and the
 * progress bar follows page progress. The back key goes to the page only while the page asks for
 * it. A load error shows a retry image. openWin and closeWin carry a result back to the opening
 * page. The helpers page and tap idle the main looper and return the last loaded URL, which is how
 * calls into JavaScript are seen; BridgeServicesTest imports page.
 */
package com.weltelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solvelio.ViewIds;
import com.solvelio.Activity.WebNormalActivity;
import com.solvelio.CusWidget.ActionbarBack;
import com.solvelio.HybridCore.HybridJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
	static final String ROOT = TestHost.ROOT;

	static String page(Activity activity) {
		// Bridge calls and click handlers post to the main looper, so idling first makes the
		// returned URL current.
		shadowOf(Looper.getMainLooper()).idle();
		return TestHost.lastUrl(activity);
	}

	static String tap(Activity activity, View view) {
		view.performClick();
		return page(activity);
	}

	@Test
	public void pageSetsBarButtonsAndTitleAndGetsTheirTaps() {
		WebNormalActivity activity = TestHost.openPage(WebNormalActivity.class, "T");
		ActionbarBack bar = (ActionbarBack) activity.findViewById(ViewIds.actionbar);
		HybridJsBridge bridge = TestHost.bridge(activity);
		bridge.setTitleText("标题");
		// Plain text makes a text button and hides the back icon; a .png path such as img/more.png
		// shows an icon instead.
		bridge.setBarLeftButton("关闭");
		bridge.setBarRightButton("完成");
		bridge.setBarSecRightButton("img/more.png");
		page(activity);
		assertEquals("标题", bar.titleView.getText().toString());
		assertEquals("关闭", bar.leftButton.getText().toString());
		assertEquals(View.GONE, bar.backIcon.getVisibility());
		assertEquals("完成", bar.rightButton.getText().toString());
		assertEquals(View.VISIBLE, bar.rightSecondIcon.getVisibility());
		assertEquals("javascript:nativeCore.titleClick()", tap(activity, bar.titleView));
		assertEquals("javascript:nativeCore.barLeftClick()", tap(activity, bar.leftButton));
		assertEquals("javascript:nativeCore.barRightClick()", tap(activity, bar.rightButton));
		assertEquals("javascript:nativeCore.setBarSecRightButtonCallback()", tap(activity, bar.rightSecondIcon));

		// .png 形式: 图标代替文字按钮
		bridge.setBarLeftButton("img/back.png");
		bridge.setBarRightButton("img/ok.png");
		// "none" hides the second right icon altogether.
		bridge.setBarSecRightButton("none");
		page(activity);
		assertEquals(View.VISIBLE, bar.backIcon.getVisibility());
		assertEquals(View.GONE, bar.leftButton.getVisibility());
		assertEquals(View.VISIBLE, bar.rightIcon.getVisibility());
		assertEquals(View.GONE, bar.rightSecondIcon.getVisibility());
		assertEquals("javascript:nativeCore.barLeftClick()", tap(activity, bar.backIcon));
		assertEquals("javascript:nativeCore.barRightClick()", tap(activity, bar.rightIcon));
	}

	@Test
	public void noTitleHidesBar() {
		Activity activity = TestHost.openPage(WebNormalActivity.class, null);
		assertEquals(View.GONE, activity.findViewById(ViewIds.actionbar).getVisibility());
		// Opening the screen ends with the page told it is shown again.
		assertEquals("javascript:phoneAppReShow()", page(activity));
	}

	@Test
	public void progressBarShownWhileLoading() {
		Activity activity = TestHost.openPage(WebNormalActivity.class, "T");
		WebView webView = TestHost.webView(activity.getWindow().getDecorView());
		// The progress bar is the action bar's second child, index 1.
		ProgressBar progress = (ProgressBar) ((ViewGroup) activity.findViewById(ViewIds.actionbar)).getChildAt(1);
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		// At 100 the bar turns INVISIBLE rather than GONE, so the layout keeps its space.
		assertEquals(View.INVISIBLE, progress.getVisibility());
	}

	@Test
	public void backKeyGoesToPageOnlyWhileItAsks() {
		WebNormalActivity activity = TestHost.openPage(WebNormalActivity.class, "T");
		// The flag arrives as the string "true" or "false"; idling applies it before the back
		// press.
		TestHost.bridge(activity).setAndroidBackPressInterrupt("true");
		page(activity);
		activity.onBackPressed();
		assertEquals("javascript:nativeCore.androidBackPressCallback()", page(activity));
		assertFalse(activity.isFinishing());

		TestHost.bridge(activity).setAndroidBackPressInterrupt("false");
		page(activity);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadFailureShowsImageAndRetryReloads() {
		DataInitActivity activity = TestHost.openPage(DataInitActivity.class, "T");
		WebView webView = TestHost.webView(activity.getWindow().getDecorView());
		View frame = activity.findViewById(ViewIds.hyWebFrame);
		View fail = activity.findViewById(ViewIds.ivFailLoad);
		// An error for the current URL hides the web frame and shows the failure image, while the
		// sliding layout stays visible.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "down", ROOT + "/a.html");
		assertEquals(View.VISIBLE, fail.getVisibility());
		assertEquals(View.GONE, frame.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.sildingFinishLayout).getVisibility());

		// Tapping the image hides it and loads the same URL again.
		assertEquals(ROOT + "/a.html", tap(activity, fail));
		assertEquals(View.GONE, fail.getVisibility());
		// The frame returns only when the page finishes loading, and then phoneAppInit is called.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, ROOT + "/a.html");
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertEquals("javascript:phoneAppInit()", page(activity));
	}

	@Test
	public void openWinOpensPageAtWebRootAndCloseWinResultReachesParent() throws Exception {
		WebNormalActivity parent = TestHost.openPage(WebNormalActivity.class, "T");
		// The path is resolved against the web root set by openPage, which gives ROOT/b/c.html.
		TestHost.bridge(parent).openWin("{\"path\":\"b/c.html\",\"title\":\"子页\"}");
		page(parent);
		ShadowActivity.IntentForResult started = shadowOf(parent).peekNextStartedActivityForResult();
		assertEquals(WebNormalActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(ROOT + "/b/c.html", started.intent.getStringExtra("url"));

		WebNormalActivity child = TestHost.startNext(parent);
		assertEquals("子页", ((ActionbarBack) child.findViewById(ViewIds.actionbar)).titleView.getText().toString());
		// The result holds a single quote and a percent sign, which reach the parent as \' and
		// \x25 inside the quoted argument.
		TestHost.bridge(child).closeWin("it's 100%");
		page(child);
		assertTrue(child.isFinishing());
		// The child's result is handed to the parent by hand through receiveResult.
		shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		assertEquals("javascript:nativeCore.closeCallBack('it\\'s 100\\x25')", page(parent));

		// In root: the page starts a new task, not a screen whose result could come back.
		TestHost.bridge(parent).openWinInRoot("{\"path\":\"d.html\"}");
		ShadowActivity.IntentForResult root = shadowOf(parent).getNextStartedActivityForResult();
		assertEquals(ROOT + "/d.html", root.intent.getStringExtra("url"));
		// A request code of -1 marks a plain start, so no result comes back.
		assertEquals(-1, root.requestCode);
	}
}
