/*
 * Robolectric tests for photo uploads started from the page's bridge: camera capture with and
 * without a crop, picks through the folder and grid screens, failing and non-image picks, and the
 * photo browser. The Media provider answers media-store queries from its rows list, and a local
 * server records requests and keeps uploads under server.extra. runUntil steps the main looper
 * while uploads finish and collects each new page URL in seen, which the tests compare with the
 * exact callbacks expected.
 */
package com.solvelio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelio.ViewIds;
import com.solvelio.HybridCore.HybridJsBridge;
import com.weltelio.TestHost;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import upgradeserver.UpgradeServer;

/**
 * Native graphics mode lets Bitmap.compress write real JPEG data, which the size comparisons below
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUploadTest {
	/** The device's media store: bucket id, bucket name, file path a row. */
	public static class Media extends ContentProvider {
		/**
		 * The column order of every row in rows; query maps each requested column to its position
		 * here.
		 */
		static final List<String> COLUMNS = Arrays.asList(MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA);
		/**
		 * Static and shared by every provider instance; the second test adds to it, and only the
		 * third clears it.
		 */
		static final List<String[]> rows = new ArrayList<>();
		static String scanned;

		/** For an app that targets below Android 11, Android has the media store scan a camera's file:// output. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			// Every call answers with the same content Uri ending in 9, which the library test
			// later sends back as a pick that has no row.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9"));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
			if (projection == null)
				projection = COLUMNS.toArray(new String[0]);
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					values[i] = row[COLUMNS.indexOf(projection[i])];
				cursor.addRow(values);
			}
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	UpgradeServer server;
	WebNormalActivity page;
	HybridJsBridge bridge;
	String upload;
	final List<String> seen = new ArrayList<>();

	@Before
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered under the authority media, which the MediaStore Uris use, so the app's image
		// queries reach this provider.
		Robolectric.setupContentProvider(Media.class, "media");
		server = TestHost.startServer(0);
		// The tail starts with a comma and closes the object, so each call opens the object with
		// exactly one field of its own, such as edit or maxNum.
		upload = ",\"url\":\"http://upgrade.sportsapp.example:" + server.port()
				+ "/upload\",\"params\":{\"uid\":\"7\"},\"quality\":50,\"ignoreCompressLength\":1000}";
		page = TestHost.openPage(WebNormalActivity.class, null);
		bridge = TestHost.bridge(page);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** A noisy 200x200 JPEG at quality 100, far above ignoreCompressLength. */
	static File jpeg(File file) throws Exception {
		int[] pixels = new int[200 * 200];
		// Seeded from the file name so each file's noise repeats between runs; OR-ing in
		// 0xff000000 gives every pixel full alpha.
		Random random = new Random(file.getName().hashCode());
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = random.nextInt() | 0xff000000;
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	IntentForResult started(Activity from, int requestCode) {
		// Idling first lets queued work start its activity; each call then takes the oldest
		// started-for-result intent off the queue.
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(requestCode, next.requestCode);
		return next;
	}

	/** Runs the main looper a task at a time, noting each URL the page is sent, until one starts with end. */
	void runUntil(String end) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		String last = TestHost.lastUrl(page);
		// At most 20000 steps. An idle looper sleeps 1 ms so that upload threads can post back,
		// and reaching the limit simply returns, leaving the asserts that follow to fail.
		for (int i = 0; i < 20000 && !last.startsWith(end); i++) {
			if (looper.isIdle())
				Thread.sleep(1);
			else
				looper.runOneTask();
			// A URL is noted only when it differs from the one before it, so the URL present on
			// entry is never recorded.
			if (!TestHost.lastUrl(page).equals(last))
				seen.add(last = TestHost.lastUrl(page));
		}
	}

	String answer(String name) {
		// The size is read at call time from the copy the server saved, so this must run after the
		// upload; a missing file gives 0.
		return "{\"params\":{\"uid\":\"7\"},\"file\":\"" + name + "\",\"size\":"
				+ new File(server.extra, "uploads/" + name).length() + "}";
	}

	@Test
	public void cameraPhotoGoesToCropWhenEditElseIsCompressedAndPosted() throws Exception {
		// The photo is written before the camera opens, at the path the provider's call then
		// receives.
		File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
		bridge.openCameraToUpload("{\"edit\":true" + upload);
		IntentForResult camera = started(page, 4661);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(photo.getPath(), Media.scanned);
		// The camera's own intent comes back as the result, and with edit true the app asks for a
		// crop of that same file under request code 4663.
		shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = started(page, 4663);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(photo), crop.intent.getData());

		// With edit false there is no crop, and the photo is compressed and posted at once.
		bridge.openCameraToUpload("{\"edit\":false" + upload);
		shadowOf(page).receiveResult(started(page, 4661).intent, Activity.RESULT_OK, null);
		runUntil("javascript:nativeCore.uploadImgSuccess");
		assertEquals(Arrays.asList("javascript:nativeCore.uploadImgStart()",
				"javascript:nativeCore.uploadImgSuccess('" + answer("compress.jpg") + "')"), seen);
		byte[] sent = Files.readAllBytes(new File(server.extra, "uploads/compress.jpg").toPath());
		assertTrue(sent.length < photo.length());
		assertEquals(0xd8ff, (sent[0] & 0xff) | (sent[1] & 0xff) << 8);
	}

	@Test
	public void pickedPhotosArePostedOneByOneAndAThirdPickIsRefused() throws Exception {
		File dir = Environment.getExternalStorageDirectory();
		// Three Camera photos exist on disk, while the Screenshots row points at d.jpg, which is
		// never written.
		for (String name : new String[] {"a", "b", "c"})
			Media.rows.add(new String[] {"1", "Camera", jpeg(new File(dir, name + ".jpg")).getPath()});
		Media.rows.add(new String[] {"2", "Screenshots", dir + "/d.jpg"});

		bridge.openSelectPhotosToUpload("{\"maxNum\":2" + upload);
		IntentForResult pick = started(page, 4664);
		SelectPhotoFolderActivity folders = Robolectric.buildActivity(SelectPhotoFolderActivity.class, pick.intent).setup().get();
		ListView list = (ListView) folders.findViewById(ViewIds.listview);
		// The two buckets give two folder rows, each labelled with its name and photo count.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Screenshots(共1张)", ((TextView) list.getChildAt(1).findViewById(ViewIds.tvName)).getText().toString());
		shadowOf(list).performItemClick(0);
		IntentForResult open = started(folders, 1);
		SelectPhotoActivity photos = Robolectric.buildActivity(SelectPhotoActivity.class, open.intent).setup().get();
		GridView grid = (GridView) photos.findViewById(ViewIds.gridView);
		// Tapping either the image or the check area selects; the third selection goes over maxNum
		// 2 and is refused with a toast.
		grid.getChildAt(0).findViewById(ViewIds.imageView).performClick();
		grid.getChildAt(1).findViewById(ViewIds.lyCheck).performClick();
		grid.getChildAt(2).findViewById(ViewIds.imageView).performClick();
		assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
		photos.onBackPressed();
		// Built activities pass no results to each other, so each result is forwarded by hand:
		// first to the folder screen, which then finishes, then to the page.
		shadowOf(folders).receiveResult(open.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		assertTrue(folders.isFinishing());
		shadowOf(page).receiveResult(pick.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());

		// Photos go one at a time, each between uploadStart and uploadResponse with its index, and
		// the stored file names carry that index.
		runUntil("javascript:nativeCore.uploadComplete()");
		assertEquals(Arrays.asList("javascript:nativeCore.uploadStart(0)",
				"javascript:nativeCore.uploadResponse(0, " + answer("_0_compress.jpg") + ")",
				"javascript:nativeCore.uploadStart(1)",
				"javascript:nativeCore.uploadResponse(1, " + answer("_1_compress.jpg") + ")",
				"javascript:nativeCore.uploadComplete()"), seen);
		// Index 1 is b.jpg, the second pick, and its upload must be smaller than the original.
		assertTrue(new File(server.extra, "uploads/_1_compress.jpg").length() < new File(dir, "b.jpg").length());
	}

	@Test
	public void picksWithoutPathOrImageFailOrGoAsTheyAre() throws Exception {
		File dir = Environment.getExternalStorageDirectory();
		File text = new File(dir, "notes.jpg");
		// 2000 zero bytes: named .jpg but not an image, and larger than ignoreCompressLength.
		Files.write(text.toPath(), new byte[2000]);
		// A library row with no file path: the Uri's path, no such file.
		Media.rows.clear();
		bridge.openPhotoLibraryToUpload("{\"edit\":false" + upload);
		shadowOf(page).receiveResult(started(page, 4662).intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9")));
		runUntil("javascript:nativeCore.uploadImgFail()");
		assertEquals("javascript:nativeCore.uploadImgFail()", TestHost.lastUrl(page));
		// A file that is no image goes as it is.
		bridge.openPhotoLibraryToUpload("{\"edit\":false" + upload);
		shadowOf(page).receiveResult(started(page, 4662).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		runUntil("javascript:nativeCore.uploadImgSuccess");
		// The file is sent under its own name, not compress.jpg, as it was not re-encoded.
		assertEquals("javascript:nativeCore.uploadImgSuccess('" + answer("notes.jpg") + "')", TestHost.lastUrl(page));

		// Of several, one that is no image fails and the next is posted.
		seen.clear();
		bridge.openSelectPhotosToUpload("{\"maxNum\":2" + upload);
		String picked = new JSONArray().put(text.getPath()).put(jpeg(new File(dir, "e.jpg")).getPath()).toString();
		// The pick is given straight as a JSON array of paths in the folder screen's result extra,
		// skipping the picker screens.
		shadowOf(page).receiveResult(started(page, 4664).intent, Activity.RESULT_OK,
				new Intent().putExtra("SelectPhotoFolderResultKey", picked));
		runUntil("javascript:nativeCore.uploadComplete()");
		// A failed pick still gets uploadStart before uploadFail, and uploadComplete still ends
		// the run.
		assertEquals(Arrays.asList("javascript:nativeCore.uploadStart(0)", "javascript:nativeCore.uploadFail(0)",
				"javascript:nativeCore.uploadStart(1)",
				"javascript:nativeCore.uploadResponse(1, " + answer("_1_compress.jpg") + ")",
				"javascript:nativeCore.uploadComplete()"), seen);
	}

	@Test
	public void browserOpensAtDefaultIndexWithOnePagePerUrl() throws Exception {
		String urls = "";
		for (int i = 0; i < 3; i++) {
			jpeg(new File(server.extra, i + ".jpg"));
			urls += ",\"http://upgrade.sportsapp.example:" + server.port() + "/" + i + ".jpg\"";
		}
		// Each URL was prefixed with a comma, and substring(1) drops the first one, e.g. ,u0,u1,u2
		// becomes u0,u1,u2.
		bridge.openPhotoBrowser("{\"defaultIndex\":1,\"imgUrlArr\":[" + urls.substring(1) + "]}");
		shadowOf(Looper.getMainLooper()).idle();
		PhotoBrowserActivity browser = TestHost.startNext(page);
		ViewPager pager = (ViewPager) browser.findViewById(ViewIds.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		TestHost.waitUntil(() -> browser.imageViews.stream().allMatch(v -> ((ImageView) v).getDrawable() != null));
		// All three images were fetched, not only the page on screen.
		assertTrue(server.requests.containsAll(Arrays.asList("GET /0.jpg", "GET /1.jpg", "GET /2.jpg")));
	}
}
