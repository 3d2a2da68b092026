/*
 * Performs the HTTP download on a background thread and drives the notification and the optional
 * dialog from the UI thread. onPreExecute builds the notifier and the dialog. doInBackground
 * streams the response into sdCardPath/fileName and publishes a percentage as it goes.
 * onPostExecute counts the download as complete only when the bytes read equal the expected
 * length; it then records the file and opens the installer. The dialog's button sets the cancelled
 * flag, which both the read loop and the UI callbacks check.
 */
package com.jalletec;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask extends AsyncTask<Void, Integer, Void> {

	final DownloadService service;
	ProcessDialog processDialog;
	private File apkFile;
	private long downloadedBytes = 0;
	private long totalBytes = -1;
	private ProgressNotifier notifier;
	boolean cancelled = false;
	private long lastPublishTime = 0;

	DownloadTask(DownloadService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... params) {
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(service.url);
		Log.e("url", "=" + service.url);
		try {
			// Rejects a fileName that resolves outside sdCardPath before any request is made.
			// Returning here leaves downloadedBytes 0 against totalBytes -1, so onPostExecute
			// reports failure.
			if (!isInsideFolder(new File(service.sdCardPath), new File(
					service.sdCardPath, service.fileName))) {
				Log.e("DownloadService", "invalid fileName");
				return null;
			}
			HttpResponse response = client.execute(httpGet);
			int code = response.getStatusLine().getStatusCode();
			Log.e("response", "code=" + code);
			if (code == 200) {
				Log.e("url", "success");
				HttpEntity entity = response.getEntity();
				totalBytes = entity.getContentLength();
				InputStream is = entity.getContent();
				int length = -1;
				File file = new File(service.sdCardPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				apkFile = new File(service.sdCardPath, service.fileName);
				if (apkFile.exists()) {
					// An older file with the same name is deleted so the write starts from an
					// empty file.
					apkFile.delete();
				}
				FileOutputStream fileOutputStream = new FileOutputStream(
						apkFile);
				byte[] buffer = new byte[1024 * 10];
				try {
					while (!cancelled && (length = is.read(buffer)) != -1) {
						Log.e("DownloadService", "downloading:" + length);
						fileOutputStream.write(buffer, 0, length);
						downloadedBytes += length;
						if (cancelled)
							break;
						long time = new Date().getTime();
						// 长度未知时不显示百分比
						if (totalBytes > 0 && time - lastPublishTime > 2000) {
							// Throttles updates to at most one every two seconds, so the
							// notification isn't rebuilt for every 10 KB buffer.
							lastPublishTime = time;
							// Multiplying before dividing, in long, keeps the precision: 2,500,000
							// of 5,000,000 bytes gives 250,000,000 / 5,000,000 = 50.
							int schedule =  (int)(downloadedBytes * 100 / totalBytes);
							publishProgress(schedule);
						}
					}
					// 服务器未给出长度时, 读完的字节数即为总长
					if (totalBytes < 0)
						totalBytes = downloadedBytes;
					Log.e("下载结果", "schedule=" + downloadedBytes + "，maxLength="
							+ totalBytes);
					fileOutputStream.flush();
				} finally {
					fileOutputStream.close();
					is.close();
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isInsideFolder(File base, File target)
			throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator stops a sibling such as /sdcard/apps2 from matching the base
		// /sdcard/apps as a plain prefix.
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		return target.getCanonicalPath().startsWith(basePath);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// A non-200 response leaves 0 against -1 and so lands in the failure branch. A cancelled
		// download shows neither the success nor the failure result.
		if (downloadedBytes == totalBytes && !cancelled) {
			notifier.cancel();
			// The version is read from the finished file so that getInstalledVersion can later
			// confirm the file on disk still matches.
			float archiveVersion = DownloadService.getArchiveVersion(
					service.context, apkFile.getAbsolutePath());
			service.saveDownloadInfo(service.context, archiveVersion,
					apkFile.getAbsolutePath());
			service.sendStatusBroadcast("finishDownload");
			// 执行动作
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// 执行的数据类型
			Uri data = Uri.parse("file://" + apkFile.getAbsolutePath());
			intent.setDataAndType(data,
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		} else if (!cancelled)
			notifier.showStatus("下载失败");
		if (processDialog != null && processDialog.isShowing())
			processDialog.cancel();
		// Uses the latest start id the service recorded; onStartCommand updates it even for
		// duplicate requests it turned away.
		service.stopSelf(service.startId);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.setProgress("已下载" + values[0] + "%", values[0]);
		}
		// Once the download is cancelled, the notification stops being updated.
		if (!cancelled)
			notifier.updateProgress("已下载" + values[0] + "%", values[0]);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		service.sendStatusBroadcast("beginDownload");
		// The notifier has to exist before the background work starts, because onProgressUpdate
		// and onPostExecute use it without a null check.
		notifier = new ProgressNotifier(service.context, service.iconId);
		if (service.showProgressDialog) {
			processDialog = new ProcessDialog(service.context,
					new CancelClickListener(this));
			processDialog.showDialog();
		}
	}

}
