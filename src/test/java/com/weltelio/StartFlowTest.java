package com.weltelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.solvelio.CusWidget.ActionbarBack;
import com.solvelio.HybridCore.WebSettings;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import upgradeserver.UpgradeServer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
	static final String ROOT = "file:///mnt/sdcard/.hybrid_coach/upZip/HuaTi_coach";

	@Before
	public void mountSdcard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private Intent start(AppStartActivity activity) {
		TestHost.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstStartDownloadsPackageThenSecondStartUnzipsKeptZip() throws Exception {
		UpgradeServer server = TestHost.startServer();
		try {
			AppStartActivity first = Robolectric.buildActivity(AppStartActivity.class).setup().get();
			Intent intent = start(first);
			assertEquals(DataInitActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(ROOT + "/coach/index.html", intent.getStringExtra("url"));
			assertEquals(ROOT, WebSettings.getWebRoot(first));
			assertTrue(first.getSharedPreferences("hyb_preferences", Context.MODE_PRIVATE)
					.getBoolean("isLocalWebRoot", false));
			File page = new File(Environment.getExternalStorageDirectory(),
					".hybrid_coach/upZip/HuaTi_coach/coach/index.html");
			assertTrue(page.exists());
			assertEquals(0xff000000 | 2201560, ActionbarBack.barBackgroundColor);
			assertEquals(18, ActionbarBack.titleTextSize);
			assertTrue(server.requests.contains("GET /_hybrid_1/HuaTi_coach.zip"));

			page.delete();
			server.requests.clear();
			AppStartActivity second = Robolectric.buildActivity(AppStartActivity.class).setup().get();
			assertEquals(ROOT + "/coach/index.html", start(second).getStringExtra("url"));
			assertTrue(page.exists());
			assertFalse(server.requests.contains("GET /_hybrid_1/HuaTi_coach.zip"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void noSdcardToastsAndStartsOnServerWebRoot() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		UpgradeServer server = TestHost.startServer();
		try {
			AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
			Intent intent = start(activity);
			assertEquals("sd卡不可用", ShadowToast.getTextOfLatestToast());
			assertEquals(DataInitActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("http://upgrade.sportsapp.example/_hybrid_1/HuaTi/coach/index.html",
					intent.getStringExtra("url"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void serverDownShowsDialogAndOkFinishes() {
		AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
