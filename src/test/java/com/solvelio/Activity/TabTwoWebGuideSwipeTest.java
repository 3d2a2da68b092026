/*
 * Robolectric tests for screens the page opens through its bridge: the tab screen built from TABS,
 * with page switching, colours, unread badges and the reload broadcast; that screen across a turn
 * and a recreate; the two-web screen and its reload after an error; the guide pager; and
 * WebActivity closed by a swipe. Relative page paths must load as ROOT, a slash and the path.
 */
package com.solvelio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelio.ViewIds;
import com.solvelio.CusWidget.SildingFinishLayout;
import com.util.AppUtil;
import com.weltelio.R;
import com.weltelio.ScrollImgActivity;
import com.weltelio.TestHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabTwoWebGuideSwipeTest {
	static final String ROOT = TestHost.ROOT;
	/**
	 * isRoot is filled in by String.format; 8421504 is 0x808080 and 16711680 is 0xff0000, which
	 * the tab labels show with full alpha as 0xff808080 and 0xffff0000.
	 */
	static final String TABS = "{\"isRoot\":%s,\"normalColor\":8421504,\"selectedColor\":16711680,\"items\":["
			+ "{\"nImg\":\"n1.png\",\"pImg\":\"p1.png\",\"txt\":\"Home\",\"url\":\"a.html\",\"title\":\"A\"},"
			+ "{\"nImg\":\"n2.png\",\"pImg\":\"p2.png\",\"txt\":\"Me\",\"url\":\"b.html\",\"hideTitleBar\":true}]}";

	private WebNormalActivity page() {
		return TestHost.openPage(WebNormalActivity.class, null);
	}

	private TabMainActivity openTabs(boolean root) throws Exception {
		WebNormalActivity page = page();
		TestHost.bridge(page).openTabMain(String.format(TABS, root));
		// Idling lets the bridge call start the tab screen before startNext takes it.
		shadowOf(Looper.getMainLooper()).idle();
		return TestHost.startNext(page);
	}

	/** The tab's page view in the fragment container, the only one shown. */
	private View shownPage(TabMainActivity tabs) {
		ViewGroup container = (ViewGroup) tabs.findViewById(ViewIds.fragment_container);
		View shown = null;
		for (int i = 0; i < container.getChildCount(); i++)
			if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
				// This fails if more than one child is visible; the method returns null when none
				// is.
				assertEquals(null, shown);
				shown = container.getChildAt(i);
			}
		return shown;
	}

	private TextView badge(TabMainActivity tabs, int index) {
		// A tab is looked up by a view id equal to its index.
		return (TextView) tabs.findViewById(ViewIds.bottomTab).findViewById(index).findViewById(ViewIds.unread_msg_number);
	}

	private void unread(TabMainActivity tabs, String value) {
		// An empty value hides the badge on a root screen.
		TestHost.bridge(tabs).setMainTabUnread("{\"index\":1,\"value\":\"" + value + "\"}");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What HandleNotifyClickActivity sends when the app is already running. */
	private Intent boardReload(TabMainActivity tabs) {
		Intent it = new Intent("com.solvelio.Activity.TabMainActivity.BOARD_CAST");
		// packageName carries AppUtil's name, that is, whatever init set or else the real package.
		it.putExtra("packageName", AppUtil.getPackageName(tabs));
		it.putExtra("key", "BOARD_RELOAD");
		tabs.sendBroadcast(it);
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when the broadcast started nothing.
		return shadowOf(tabs).getNextStartedActivity();
	}

	private int color(ViewGroup bar, int index) {
		return ((TextView) bar.getChildAt(index).findViewById(ViewIds.tvTab)).getCurrentTextColor();
	}

	@Test
	public void openTabMainBuildsTabsAndSwitchesPages() throws Exception {
		TabMainActivity tabs = openTabs(false);
		ViewGroup bar = (ViewGroup) tabs.findViewById(ViewIds.bottomTab);
		assertEquals(2, bar.getChildCount());
		assertEquals("Me", ((TextView) bar.getChildAt(1).findViewById(ViewIds.tvTab)).getText().toString());
		// The first tab shows first, with a.html resolved against ROOT and its label in the
		// selected colour.
		assertEquals(ROOT + "/a.html", shadowOf(TestHost.webView(shownPage(tabs))).getLastLoadedUrl());
		assertEquals(0xffff0000, color(bar, 0));

		bar.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ROOT + "/b.html", shadowOf(TestHost.webView(shownPage(tabs))).getLastLoadedUrl());
		// b.html's item sets hideTitleBar, so its action bar is gone.
		assertEquals(View.GONE, shownPage(tabs).findViewById(ViewIds.actionbar).getVisibility());
		assertEquals(0xff808080, color(bar, 0));
		assertEquals(0xffff0000, color(bar, 1));
		bar.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ROOT + "/a.html", shadowOf(TestHost.webView(shownPage(tabs))).getLastLoadedUrl());

		// Badges and the reload act only on a root tab screen.
		unread(tabs, "3");
		assertEquals(View.GONE, badge(tabs, 1).getVisibility());
		assertNull(boardReload(tabs));
	}

	@Test
	public void rootTabScreenShowsBadgeAndRestartsOnBoardReload() throws Exception {
		TabMainActivity tabs = openTabs(true);
		unread(tabs, "3");
		assertEquals(View.VISIBLE, badge(tabs, 1).getVisibility());
		assertEquals("3", badge(tabs, 1).getText().toString());
		unread(tabs, "");
		assertEquals(View.GONE, badge(tabs, 1).getVisibility());

		Intent restart = boardReload(tabs);
		// The restart reopens TabMainActivity with the same PARAMS_KEY and exactly NEW_TASK plus
		// CLEAR_TASK, with no other flag.
		assertEquals(TabMainActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(tabs.getIntent().getStringExtra("PARAMS_KEY"), restart.getStringExtra("PARAMS_KEY"));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
	}

	@Test
	public void tabScreenKeepsItsTabsWhenTurnedAndClosesWithoutTabs() throws Exception {
		WebNormalActivity page = page();
		TestHost.bridge(page).openTabMain(String.format(TABS, false));
		shadowOf(Looper.getMainLooper()).idle();
		// The controller is kept so the test can turn and recreate this instance.
		ActivityController<TabMainActivity> tabs = Robolectric.buildActivity(TabMainActivity.class, shadowOf(page).getNextStartedActivity()).setup();
		TabMainActivity shown = tabs.get();
		Configuration turned = new Configuration(shown.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		tabs.configurationChange(turned);
		// assertSame holds only if the activity is kept through the turn rather than rebuilt.
		assertSame(shown, tabs.get());
		assertEquals(ROOT + "/a.html", shadowOf(TestHost.webView(shownPage(shown))).getLastLoadedUrl());
		// Recreated by the system, it gets back its tab pages and shows the first.
		((ViewGroup) shown.findViewById(ViewIds.bottomTab)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The second tab was chosen just before, so finding a.html afterwards shows that the
		// recreated screen starts again from the first tab.
		tabs.recreate();
		assertEquals(ROOT + "/a.html", shadowOf(TestHost.webView(shownPage(tabs.get()))).getLastLoadedUrl());

		// With no items at all, the screen must still build with an empty tab bar and go through
		// its whole lifecycle.
		TestHost.bridge(page).openTabMain("{\"isRoot\":false,\"normalColor\":-7829368,\"selectedColor\":-14575885}");
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<TabMainActivity> empty = Robolectric.buildActivity(TabMainActivity.class, shadowOf(page).getNextStartedActivity()).setup();
		assertEquals(0, ((ViewGroup) empty.get().findViewById(ViewIds.bottomTab)).getChildCount());
		empty.pause().stop().destroy();
	}

	@Test
	public void twoWebLoadsBothAndReloadsAfterFailure() throws Exception {
		WebNormalActivity page = page();
		TestHost.bridge(page).openTwoWebWin("{\"headPath\":\"head.html\",\"headHeight\":50,\"contentPath\":\"body.html\"}");
		shadowOf(Looper.getMainLooper()).idle();
		TwoWebActivity two = TestHost.startNext(page);
		WebView head = two.headWebFrame.pullView.getRefreshableView();
		WebView content = two.contentWebFrame.pullView.getRefreshableView();
		assertEquals(ROOT + "/head.html", shadowOf(head).getLastLoadedUrl());
		assertEquals(ROOT + "/body.html", shadowOf(content).getLastLoadedUrl());

		// The clients are called directly, as if each page had loaded.
		shadowOf(head).getWebViewClient().onPageFinished(head, ROOT + "/head.html");
		shadowOf(content).getWebViewClient().onPageFinished(content, ROOT + "/body.html");
		assertEquals("javascript:phoneAppInit()", shadowOf(content).getLastLoadedUrl());
		shadowOf(content).getWebViewClient().onReceivedError(content, -2, "fail", ROOT + "/body.html");
		// An error in the content view alone hides both frames and shows the reload view.
		assertEquals(View.VISIBLE, two.reloadView.getVisibility());
		assertEquals(View.GONE, two.headWebFrame.getVisibility());
		assertEquals(View.GONE, two.contentWebFrame.getVisibility());

		// Reload hides itself and loads both pages again, and the frames reappear only after both
		// finish.
		two.reloadView.performClick();
		assertEquals(View.GONE, two.reloadView.getVisibility());
		assertEquals(ROOT + "/head.html", shadowOf(head).getLastLoadedUrl());
		assertEquals(ROOT + "/body.html", shadowOf(content).getLastLoadedUrl());
		shadowOf(head).getWebViewClient().onPageFinished(head, ROOT + "/head.html");
		shadowOf(content).getWebViewClient().onPageFinished(content, ROOT + "/body.html");
		assertEquals(View.VISIBLE, two.headWebFrame.getVisibility());
		assertEquals(View.VISIBLE, two.contentWebFrame.getVisibility());
	}

	@Test
	public void scrollImgShowsOnePageADrawable() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrollImgActivity.class);
		// guideList is a JSON array of drawable ids, written as text.
		intent.putExtra("guideList", "[" + R.drawable.guide_1 + "," + R.drawable.guide_2 + "," + R.drawable.guide_3 + "]");
		ScrollImgActivity guide = Robolectric.buildActivity(ScrollImgActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(ViewIds.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		int[] art = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			// The cast requires ScrollImgActivity to be a GuideActivity.
			ImageView shown = (ImageView) ((GuideActivity) guide).guideViews.get(i);
			// Each page's view must be in the pager once shown and drawn from its own resource.
			assertEquals(pager, shown.getParent());
			assertEquals(art[i], shadowOf(shown.getDrawable()).getCreatedFromResId());
		}
	}

	private void touch(Activity activity, int action, float x, int millis) {
		// Each event is stamped with the current time, and the looper clock then moves on by
		// millis, so successive events are millis apart.
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Drags from one fraction of the width towards another, holds still for hold ms and lifts. */
	private boolean swipe(float from, float to, int hold) {
		// A new WebActivity per swipe, so one swipe's outcome can't carry over to the next.
		WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
		SildingFinishLayout layout = (SildingFinishLayout) web.findViewById(ViewIds.sildingFinishLayout);
		int width = layout.getWidth();
		assertTrue(width > 0);
		// One step is an eighth of the width, signed toward the target: at width 480 it is 60 or
		// -60.
		int step = (to > from ? width : -width) / 8;
		int x = (int) (width * from) + 10;
		touch(web, MotionEvent.ACTION_DOWN, x, 10);
		// Moves go on while the next step stays within the target, starting 10 px in. At width
		// 480, 0 to 0.75 stops at 310, 0 to 0.3 stops at 130, and 0.5 to 0 goes from 250 down to
		// 10.
		for (; step > 0 ? x + step <= width * to : x + step >= width * to; x += step)
			touch(web, MotionEvent.ACTION_MOVE, x + step, 10);
		// The hold, then a move that leaves x unchanged, puts the finger at rest before it lifts;
		// with hold 0 the last moves are only 10 ms apart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
		touch(web, MotionEvent.ACTION_MOVE, x, 10);
		touch(web, MotionEvent.ACTION_UP, x, 10);
		// Two seconds let any settling scroll run out, and computeScroll is then driven once by
		// hand.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		layout.computeScroll();
		return web.isFinishing();
	}

	@Test
	public void swipeClosesWebActivityOnlyWhenFarOrFlungRight() {
		// A long drag closes even after a pause, and a short paused one doesn't; the same short
		// drag lifted at once closes, and a leftward drag doesn't.
		assertTrue(swipe(0, 0.75f, 300));
		assertFalse(swipe(0, 0.3f, 300));
		assertTrue(swipe(0, 0.3f, 0));
		assertFalse(swipe(0.5f, 0, 0));
	}
}
