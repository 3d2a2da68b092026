/*
 * Tests the APK download path. The page asks the bridge for a download, and the app asks the host
 * to start DownloadService. The test then builds that service from the captured intent, while the
 * download task's background work waits in jobs until finish runs it. The page hears
 * beginDownload, downloading and finishDownload through notifyNewMessage, and a finished file
 * leads to an install intent. Every test runs with mounted external storage and its own upgrade
 * server on a free port, and that server is stopped afterwards.
 */
package com.weltelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jalletec.DownloadService;
import com.jalletec.Id;
import com.solvelio.Activity.WebNormalActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import upgradeserver.UpgradeServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkTest {
	Application app;
	UpgradeServer server;
	WebNormalActivity page;
	File dir;
	/** Background work of the download tasks, run when the test says. */
	List<Runnable> jobs = new ArrayList<>();

	@Before
	public void openPage() throws Exception {
		// Storage is marked mounted before the page opens, because the download folder dir lies
		// under external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		page = TestHost.openPage(WebNormalActivity.class, null);
		server = TestHost.startServer(0);
		dir = new File(Environment.getExternalStorageDirectory(), "apk");
		// With the AsyncTask executor replaced by jobs::add, no download runs on its own: each
		// test decides when it runs and can count the queued tasks.
		ShadowPausedAsyncTask.overrideExecutor(jobs::add);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** What the page hears of the download. */
	static String status(String value) {
		// The value sits inside single quotes in the JavaScript, and the plain words passed here
		// need no escaping.
		return "javascript:notifyNewMessage('com.jalletec.DownloadService', '" + value + "')";
	}

	/** The page asks for the download: the service the app asks the host to start. */
	private Intent ask(String name) throws Exception {
		return ask(name, server.port());
	}

	private Intent ask(String name, int port) throws Exception {
		// The directory "/apk" under external storage is dir, and the name is taken as given,
		// including "../x.apk" in the last test; isShowProcessDlg goes with the progress dialog
		// that finish waits on and the cancel test clicks.
		TestHost.bridge(page).androidDownloadApk(new JSONObject()
				.put("url", "http://upgrade.sportsapp.example:" + port + "/x.apk")
				.put("download_apk_directory", "/apk").put("download_apk_name", name)
				.put("isShowProcessDlg", true).toString());
		// Robolectric records a service start without running it, so the intent comes back here
		// for buildService.
		return shadowOf(app).getNextStartedService();
	}

	private ServiceController<DownloadService> download(String name) throws Exception {
		// Start id 1 is the first delivery; later requests to the same service use ids 2 and 3.
		return Robolectric.buildService(DownloadService.class, ask(name)).create().startCommand(0, 1);
	}

	/** Runs the download until the task closes its dialog, then destroys the service as the system would. */
	private void finish(ServiceController<DownloadService> service) {
		// Running the queued jobs does the downloads on the test thread. The dialog closes
		// afterwards through the main looper, which waitUntil idles.
		jobs.forEach(Runnable::run);
		TestHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The service must have stopped itself when its task ended; destroy then plays the
		// system's part.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
	}

	@Test
	public void downloadStoresFileTellsPageInstallsAndKeepsVersion() throws Exception {
		Properties config = new Properties();
		// The test config names the resources APK built for the tests, so a real package is served
		// and later yields a version.
		config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
		byte[] apk = Files.readAllBytes(new File(config.getProperty("android_resource_apk")).toPath());
		// server.extra is the folder the upgrade server serves from, and x.apk is the file the
		// page's URL names.
		Files.write(new File(server.extra, "x.apk").toPath(), apk);
		ServiceController<DownloadService> service = download("new.apk");
		// Idling delivers beginDownload before any background job has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(status("beginDownload"), TestHost.lastUrl(page));
		finish(service);
		assertEquals(status("finishDownload"), TestHost.lastUrl(page));
		File saved = new File(dir, "new.apk");
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + saved.getAbsolutePath(), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());

		TestHost.bridge(page).androidGetCurrDownloadVersion();
		shadowOf(Looper.getMainLooper()).idle();
		// The version reaches the page as a bare number, not a quoted string.
		assertEquals("javascript:nativeCore.androidGetCurrDownloadVersionCallback(1.0)", TestHost.lastUrl(page));
		TestHost.bridge(page).androidInstallNewApk();
		// filterEquals compares action, data, type and component, so asking the bridge to install
		// again gives an intent for the same file.
		assertTrue(install.filterEquals(shadowOf(app).getNextStartedActivity()));
	}

	@Test
	public void downloadOfUnknownLengthIsInstalled() throws Exception {
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 0); // chunked: no Content-Length
			try (OutputStream out = ex.getResponseBody()) {
				out.write(new byte[100]);
			}
		});
		chunked.start();
		try {
			// The port overload points the download at this chunked server instead of the upgrade
			// server.
			Intent ask = ask("any.apk", chunked.getAddress().getPort());
			finish(Robolectric.buildService(DownloadService.class, ask).create().startCommand(0, 1));
		} finally {
			chunked.stop(0);
		}
		assertEquals(status("finishDownload"), TestHost.lastUrl(page));
		// With no length to check against, all 100 bytes are kept and the file is still installed.
		assertEquals(100, new File(dir, "any.apk").length());
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void secondRequestAnswersDownloadingAndCancelLeavesNoInstall() throws Exception {
		Files.write(new File(server.extra, "x.apk").toPath(), new byte[100]);
		ServiceController<DownloadService> service = download("first.apk");
		// Cancel is clicked before the queued job has run, so the later run stops short of the
		// full file.
		ShadowDialog.getLatestDialog().findViewById(Id.btnCancelDownload).performClick();
		// Start ids 2 and 3 reach the same service instance while the first download is still
		// pending.
		for (int start = 2; start <= 3; start++) {
			service.withIntent(ask("other.apk")).startCommand(0, start);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(status("downloading"), TestHost.lastUrl(page));
			// Stopped, the service would be destroyed under the running download.
			assertFalse(shadowOf(service.get()).isStoppedBySelf());
		}
		// The repeated requests queued no second task; only the first download exists.
		assertEquals(1, jobs.size());
		finish(service);
		// The cancelled file holds fewer than the 100 bytes served, and no install is started.
		assertTrue(new File(dir, "first.apk").length() < 100);
		assertFalse(new File(dir, "other.apk").exists());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void nameLeavingDirectoryStoresNothing() throws Exception {
		Files.write(new File(server.extra, "x.apk").toPath(), new byte[100]);
		// This name would land beside the apk folder; it is refused before any request reaches the
		// server.
		finish(download("../x.apk"));
		assertFalse(new File(dir.getParentFile(), "x.apk").exists());
		assertTrue(server.requests.isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
