package com.weltelio;

import static com.weltelio.WebScreenTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.solvelio.Activity.WebNormalActivity;
import com.solvelio.HybridCore.HyWebFrame;
import com.solvelio.HybridCore.HybridJsBridge;
import com.solvelio.ViewIds;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import upgradeserver.UpgradeServer;

@RunWith(RobolectricTestRunner.class)
public class BridgeServicesTest {
	WebNormalActivity activity;
	HybridJsBridge bridge;

	@Before
	public void openPage() {
		activity = TestHost.openPage(WebNormalActivity.class, "T");
		bridge = TestHost.bridge(activity);
	}

	private Dialog dialog() {
		page(activity);
		return ShadowDialog.getLatestDialog();
	}

	private String answer(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		return page(activity);
	}

	@Test
	public void requestCallsSuccessWithJsonAndFailWhenServerDown() throws Exception {
		UpgradeServer server = TestHost.startServer(0);
		String request = "{\"type\":\"get\",\"url\":\"http://upgrade.sportsapp.example:" + server.port()
				+ "/echo\",\"params\":{\"a\":\"1\"},\"headers\":{\"token\":\"t9\"},"
				+ "\"callbackSuccess\":\"ok\",\"callbackFail\":\"bad\"}";
		try {
			bridge.request(request);
			TestHost.waitUntil(() -> TestHost.lastUrl(activity).startsWith("javascript:ok("));
			JSONObject echo = echo("ok");
			assertEquals("GET", echo.getString("method"));
			assertEquals("a=1", echo.getString("query"));
			assertEquals("t9", echo.getString("token"));

			// A post without headers carries none of the last request's.
			bridge.request(request.replace("\"headers\":{\"token\":\"t9\"},", "").replace("ok", "plain")
					.replace("get", "post"));
			TestHost.waitUntil(() -> TestHost.lastUrl(activity).startsWith("javascript:plain("));
			echo = echo("plain");
			assertEquals("POST", echo.getString("method"));
			assertEquals("a=1", echo.getString("body"));
			assertFalse(echo.has("token"));
		} finally {
			server.stop();
		}

		bridge.request(request);
		TestHost.waitUntil(() -> TestHost.lastUrl(activity).startsWith("javascript:bad("));
	}

	private JSONObject echo(String callback) throws Exception {
		String url = TestHost.lastUrl(activity);
		return new JSONObject(url.substring(("javascript:" + callback + "(").length(), url.length() - 1));
	}

	@Test
	public void storageAndDeviceInfo() {
		bridge.saveDictionary("{\"key\":\"user\",\"value\":\"张三\"}");
		assertEquals("张三", TestHost.bridge(TestHost.openPage(WebNormalActivity.class, "T")).getDictionaryValue("user"));
		assertEquals("", bridge.getDictionaryValue("none"));
		assertEquals(1, bridge.getVersionNumber());
		assertEquals("Android", bridge.getSystemPlatform());
	}

	@Test
	public void notifyMessageReachesEveryLivePage() {
		WebNormalActivity other = TestHost.openPage(WebNormalActivity.class, "T");
		bridge.sendNotifyMessage("{\"key\":\"order\",\"value\":\"it's new\"}");
		assertEquals("javascript:notifyNewMessage('order', 'it\\'s new')", page(other));
		assertEquals("javascript:notifyNewMessage('order', 'it\\'s new')", page(activity));
	}

	@Test
	public void selectDialogSendsNewChoiceOnly() {
		bridge.openSelectDialog("{\"data\":\"[\\\"A\\\",\\\"B\\\"]\",\"title\":\"选\",\"defaultSelect\":0}");
		ListView list = (ListView) dialog().findViewById(ViewIds.listview);
		list.performItemClick(list, 1, 1);
		assertEquals("javascript:nativeCore.selectDialogCallBack(1)", page(activity));

		// 再选当前项: 只关闭, 不回调
		bridge.openSelectDialog("{\"data\":\"[\\\"A\\\",\\\"B\\\"]\",\"title\":\"选\",\"defaultSelect\":1}");
		Dialog again = dialog();
		list = (ListView) again.findViewById(ViewIds.listview);
		list.performItemClick(list, 1, 1);
		assertEquals("javascript:nativeCore.selectDialogCallBack(1)", page(activity));
		assertFalse(again.isShowing());
	}

	@Test
	public void dialogsSendTheirCallbacks() {
		bridge.openYesNoDialog("{\"title\":\"删除?\",\"yesDes\":\"是\",\"noDes\":\"否\"}");
		assertEquals("javascript:nativeCore.yesNoDialogCallBack(1)", answer(dialog(), AlertDialog.BUTTON_POSITIVE));

		bridge.openInputDialog("{\"type\":0,\"title\":\"名\",\"message\":\"m\",\"hint\":\"h\","
				+ "\"defaultValue\":\"a\",\"yesDes\":\"好\",\"noDes\":\"不\"}");
		Dialog input = dialog();
		((EditText) shadowOf((AlertDialog) input).getView()).setText("李\"四");
		assertEquals("javascript:nativeCore.openInputDialogCallback(\"\\u674e\\u0022\\u56db\")",
				answer(input, AlertDialog.BUTTON_POSITIVE));

		bridge.inputTwoTimeDialog("{\"startHour\":8,\"startMin\":30,\"endHour\":18,\"endMin\":0,\"minInterval\":15}");
		assertEquals("javascript:nativeCore.openTwoTimeDialogCallback(8,30,18,0)",
				answer(dialog(), AlertDialog.BUTTON_POSITIVE));
		// Without an interval the minutes go one by one.
		bridge.inputTwoTimeDialog("{\"startHour\":8,\"startMin\":7,\"endHour\":9,\"endMin\":59}");
		assertEquals("javascript:nativeCore.openTwoTimeDialogCallback(8,7,9,59)",
				answer(dialog(), AlertDialog.BUTTON_POSITIVE));

		Calendar day = Calendar.getInstance();
		day.set(2024, 4, 20, 0, 0, 0);
		long stamp = day.getTimeInMillis() / 1000;
		bridge.openCalendarDialog("{\"selectStamp\":" + stamp + ",\"beforeDeadline\":" + (stamp - 86400 * 30)
				+ ",\"afterDeadline\":" + (stamp + 86400 * 30) + "}");
		DatePickerDialog calendar = (DatePickerDialog) dialog();
		assertEquals(4, calendar.getDatePicker().getMonth());
		assertEquals("javascript:nativeCore.calendarDialogCallBack(" + stamp + ")",
				answer(calendar, DatePickerDialog.BUTTON_POSITIVE));
	}

	private String pull(float dy) {
		page(activity);
		HyWebFrame frame = (HyWebFrame) activity.findViewById(ViewIds.hyWebFrame);
		long t = SystemClock.uptimeMillis();
		frame.pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		frame.pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
		return page(activity);
	}

	@Test
	public void pullModesSetByPage() {
		String shown = page(activity);
		assertEquals(shown, pull(500));

		bridge.iniPull(false);
		assertEquals(shown, pull(-500));
		assertEquals("javascript:nativeCore.pullStartCallBack()", pull(500));

		bridge.onRefreshComplete();
		bridge.iniPull(true);
		assertEquals("javascript:nativeCore.pullEndCallBack()", pull(-500));

		bridge.onRefreshComplete();
		bridge.iniNoPull();
		assertEquals("javascript:nativeCore.pullEndCallBack()", pull(500));
	}
}
