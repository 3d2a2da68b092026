/*
 * Runs one APK download per start request and keeps its outcome in shared preferences, so later
 * callers can check it or install it. A start command copies the intent extras into fields, marks
 * the download as running with a timestamp, and launches a DownloadTask that reads those fields.
 * If the flag is still fresh, a second start only broadcasts "downloading". When the task succeeds
 * it stores the archive's version code and path. getInstalledVersion compares these, and
 * installApk reuses the stored path. Destroying the service clears the running flag.
 */
package com.jalletec;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.util.AppUtil;

import java.util.Date;

public class DownloadService extends Service {

	int iconId;
	boolean showProgressDialog;
	String url;
	String sdCardPath;
	String fileName;
	int startId;
	Context context;

	/**
	 * Called with version 0 and an empty path when a download starts, so no earlier record
	 * survives a new attempt. A successful task then overwrites it.
	 */
	final void saveDownloadInfo(Context context, float version, String path) {
		SharedPreferences sp = context.getSharedPreferences(
				context.getString(StringRes.update_apk_lib),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat("apk_current_download_version", version);
		editor.putString("apk_current_download_path", path);
		editor.commit();
	}

	/**
	 * The timestamp is refreshed on both set and clear, and isDownloadRunning uses it to expire
	 * the flag.
	 */
	public static void setDownloadRunning(Context context, boolean running) {
		SharedPreferences sp = context.getSharedPreferences(
				context.getString(StringRes.update_apk_lib),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("DownloadService_Running", running);
		editor.putLong("DownloadService_start_Stamp", new Date().getTime());
		editor.commit();
	}

	/**
	 * The extras tell listeners on this action which package and component sent the status. The
	 * statuses sent here are beginDownload, downloading and finishDownload.
	 */
	void sendStatusBroadcast(String status) {
		Intent intent = new Intent();
		intent.setAction("com.solvelio.HybridCore.HybWebView.BROAD_CAST_ACTION");
		intent.putExtra("packageName", AppUtil.getPackageName(this));
		intent.putExtra("key", "com.jalletec.DownloadService");
		intent.putExtra("value", status);
		this.sendBroadcast(intent);
	}

	public static boolean isDownloadRunning(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				context.getString(StringRes.update_apk_lib),
				Context.MODE_PRIVATE);
		// A missing timestamp defaults to 0, which makes the age huge, so a flag that was never
		// set reads as not running.
		long time = new Date().getTime()
				- sp.getLong("DownloadService_start_Stamp", 0);
		if (time > 1000 * 60 * 30)
			// a running flag older than 30 minutes is treated as stale
			return false;
		return sp.getBoolean("DownloadService_Running", false);
	}

	/**
	 * Returns 0 when the file can't be parsed as a package, and getInstalledVersion treats that as
	 * no match.
	 */
	static float getArchiveVersion(Context context, String apkFilePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo exApk = pm.getPackageArchiveInfo(apkFilePath,
				PackageManager.GET_ACTIVITIES);
		float version = 0;
		if (exApk != null)
			version = exApk.versionCode;
		else
			Log.e("找不到apk", "exApk 找不到apk");
		return version;
	}

	public static void installApk(Context context) {
		// 执行动作
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 执行的数据类型
		Uri data = Uri.parse("file://" + getSavedPath(context));
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * A usable download exists only when a positive version was saved and the file on disk still
	 * reports that same version code. For example, if 12 was saved but the file now parses as 11
	 * or fails to parse, the result is 0.
	 */
	public static float getInstalledVersion(Context context) {
		String savedPath = getSavedPath(context);
		float savedVersion = getSavedVersion(context);
		if (savedVersion <= 0)
			return 0;
		float avchiveVersion = getArchiveVersion(context, savedPath);
		if (avchiveVersion == savedVersion)
			return avchiveVersion;
		return 0;
	}

	private static float getSavedVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				context.getString(StringRes.update_apk_lib),
				Context.MODE_PRIVATE);
		return sp.getFloat("apk_current_download_version", 0);
	}

	private static String getSavedPath(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				context.getString(StringRes.update_apk_lib),
				Context.MODE_PRIVATE);
		return sp.getString("apk_current_download_path", "");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("DownloadService", "DownloadService DownloadService");
		setDownloadRunning(context, false);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		try {
			this.startId = startId;
			// While the flag is fresh the new extras are never read, so a second request can't
			// replace the active URL or file name.
			if (!isDownloadRunning(context)) {
				url = intent.getExtras().getString("url");
				sdCardPath = intent.getExtras().getString("SDCardPath");
				fileName = intent.getExtras().getString("fileName");
				iconId = intent.getExtras().getInt("iconId", 0);
				showProgressDialog = intent.getExtras().getBoolean(
						"isShowProcessDlg");
				setDownloadRunning(context, true);
				new DownloadTask(this).execute();
				saveDownloadInfo(this, 0, "");
			} else {
				sendStatusBroadcast("downloading");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A missing extras bundle throws before the flag is set, and the service stops at
			// once.
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
