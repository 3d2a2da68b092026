/*
 * Tests AppStartActivity's start flow against the upgrade server on port 80. With storage mounted,
 * the flow fetches the web package zip, unzips it under external storage and starts
 * DataInitActivity on the local index page. With storage removed, it starts on the server's web
 * root; with no server, it shows a dialog whose OK button finishes. Style values from the package
 * config end up in ActionbarBack's static fields. The helper start waits for the next started
 * screen, because the flow advances through network replies handled on the main looper.
 */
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
import java.net.URI;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import upgradeserver.UpgradeServer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
	/** Where the package is unzipped: the web root is that folder, wherever storage is mounted. */
	String root;

	@Before
	public void mountSdcard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The path is built after the mount, so it uses this run's storage directory.
		root = "file://" + Environment.getExternalStorageDirectory() + "/.hybrid_coach/upZip/HuaTi_coach";
	}

	private Intent start(AppStartActivity activity) {
		// Peeking leaves the intent queued, so the following get can still take it.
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
			assertEquals(root + "/coach/index.html", intent.getStringExtra("url"));
			// The saved web root and isLocalWebRoot flag let later pages resolve paths against the
			// unzipped folder.
			assertEquals(root, WebSettings.getWebRoot(first));
			assertTrue(first.getSharedPreferences("hyb_preferences", Context.MODE_PRIVATE)
					.getBoolean("isLocalWebRoot", false));
			File page = new File(URI.create(intent.getStringExtra("url")));
			assertTrue(page.exists());
			// The colour is expected fully opaque: 0xff000000 sets the whole alpha byte over the
			// configured value.
			assertEquals(0xff000000 | 2201560, ActionbarBack.barBackgroundColor);
			assertEquals(18, ActionbarBack.titleTextSize);
			assertTrue(server.requests.contains("GET /_hybrid_1/HuaTi_coach.zip"));

			// Deleting the index page forces the second start to unzip again. Clearing the request
			// log shows that the kept zip is reused instead of fetched.
			page.delete();
			server.requests.clear();
			AppStartActivity second = Robolectric.buildActivity(AppStartActivity.class).setup().get();
			assertEquals(root + "/coach/index.html", start(second).getStringExtra("url"));
			assertTrue(page.exists());
			assertFalse(server.requests.contains("GET /_hybrid_1/HuaTi_coach.zip"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void configLackingAKeyKeepsSavedStyleAndStarts() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// These saved values stand for an earlier start's style; the served config below lacks
		// data_init_html.
		context.getSharedPreferences("huati_style_configs", Context.MODE_PRIVATE).edit()
				.putString("data_init_html", "coach/index.html").putInt("title_font_size_android", 18).commit();
		UpgradeServer server = TestHost.startServer();
		try {
			File config = new File(server.extra, "_hybrid_1/HuaTi/coach/config.json");
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), "{\"title_font_size_android\": 30}".getBytes());
			AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
			assertEquals(root + "/coach/index.html", start(activity).getStringExtra("url"));
			// A config missing a key is not applied, so the saved size 18 stays instead of the
			// served 30.
			assertEquals(18, ActionbarBack.titleTextSize);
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
			// Without storage a toast reports the card as unusable, and the page loads straight
			// from the server.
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
		// No server is started here, so the start's request to port 80 fails and the dialog
		// appears.
		AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// OK finishes the start screen without opening any other screen.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
