/*
 * Tests the coach bridge's device features: WeChat login reports an error and then a completed
 * authorization to the page, the GPS request sends its first location and then unregisters, the
 * WeChat entry screen either brings the start screen forward or shows the request's extra info,
 * and the application installs the crash reporter only when it is not debuggable. Each bridge test
 * opens a fresh page through TestHost. It idles the main looper before reading the web view's last
 * loaded URL, because the bridge answers the page by loading javascript: URLs posted there.
 */
package com.weltelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.crash.CrashReporter;
import com.solvelio.Activity.WebNormalActivity;
import com.weltelio.hybobjmodel.HYBJsObjCModelCoach;
import com.weltelio.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20-22: WeChat login and GPS through the coach bridge, WeChat's entry screen, and the crash reporter. */
@RunWith(RobolectricTestRunner.class)
public class CoachDeviceTest {
	/**
	 * A null title hides the page's action bar; these tests only need the page's bridge.
	 */
	private WebNormalActivity page() {
		return TestHost.openPage(WebNormalActivity.class, null);
	}

	/**
	 * The cast holds because TestHost.openPage registers HYBJsObjCModelCoach as the bridge class
	 * before it builds the screen.
	 */
	private static HYBJsObjCModelCoach coach(WebNormalActivity activity) {
		return (HYBJsObjCModelCoach) TestHost.bridge(activity);
	}

	@Test
	public void wxLoginReportsErrorThenCompletedAuthorization() {
		WebNormalActivity activity = page();
		coach(activity).wxLogin();
		// Before any authorization exists, the login answers the page with the error callback.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:nativeCore.wxLoginError()", TestHost.lastUrl(activity));

		ShareSDK.getPlatform(activity, Wechat.NAME).completeAuthorize("u1", "to\"ken", "Li Lei");
		shadowOf(Looper.getMainLooper()).idle();
		// The token's quote arrives escaped as \", so each of the three values stays one
		// JavaScript string literal.
		assertEquals("javascript:nativeCore.wxLoginComplete(\"u1\", \"to\\\"ken\", \"Li Lei\")",
				TestHost.lastUrl(activity));
	}

	@Test
	public void weChatRequestBringsAppToFrontOrShowsExtInfo() {
		Intent get = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_GET);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
		// A REQUEST_GET request starts nothing of its own; it closes the entry screen and starts
		// AppStartActivity.
		assertTrue(entry.isFinishing());
		assertEquals(AppStartActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

		// Copying the get intent means only the request extra changes. REQUEST_SHOW starts no
		// screen, and the extra info appears as a toast.
		Intent show = new Intent(get).putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_SHOW)
				.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "order=42");
		entry = Robolectric.buildActivity(WXEntryActivity.class, show).setup().get();
		assertTrue(entry.isFinishing());
		assertNull(shadowOf(entry).getNextStartedActivity());
		assertEquals("order=42", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void baiduGpsSendsFirstFixAndStops() {
		WebNormalActivity activity = page();
		coach(activity).baiduGps();
		// Idling lets the location request register its listener before the simulated fix arrives.
		shadowOf(Looper.getMainLooper()).idle();
		LocationManager lm = (LocationManager) activity.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setAccuracy(30f);
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:nativeCore.baiduGpsCallback(39.9, 116.4, 30.0, 61)",
				TestHost.lastUrl(activity));
		// After the first fix no update listener is left, so later fixes never reach the page.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void crashReporterOnlyWhenNotDebuggable() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof AppContext);
		assertSame(CrashReporter.getInstance(""), Thread.getDefaultUncaughtExceptionHandler());

		// Clearing the handler first means the null check below proves that a debuggable start
		// installs nothing.
		Thread.setDefaultUncaughtExceptionHandler(null);
		// The new AppContext is attached to the same base context, so it sees the debuggable flag
		// that was just set.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		AppContext debug = new AppContext();
		shadowOf(debug).callAttach(app.getBaseContext());
		debug.onCreate();
		assertNull(Thread.getDefaultUncaughtExceptionHandler());
	}
}
