/*
 * Shows download progress as a notification with a custom layout under the fixed id 0, so each
 * update replaces the same notification. updateProgress stores the percentage and rebuilds the
 * view through showStatus. showStatus can also be called on its own to show a final message with
 * the last stored percentage. The builder is created once and reused for every update.
 */
package com.jalletec;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

public class ProgressNotifier {

	private NotificationManager notificationManager;
	private Context context;
	private int iconRes;
	private int notificationId = 0;
	private NotificationCompat.Builder builder;
	private int progress = 0;

	public ProgressNotifier(Context context, int iconRes) {
		this.context = context;
		this.iconRes = iconRes;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(context);
		builder.setWhen(System.currentTimeMillis())
				.setContentIntent(
						PendingIntent.getActivity(context, 1, new Intent(),
								2))
				.setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false)
				.setSmallIcon(iconRes);
		// Clears any notification left under this id before the first update.
		notificationManager.cancel(notificationId);
	}

	public void showStatus(String status) {
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				Layout.view_custom_progress);

		rv.setImageViewResource(Id.custom_progress_icon, iconRes);
		rv.setTextViewText(Id.tv_custom_progress_title, "文件下载");
		rv.setTextViewText(Id.tv_custom_progress_status, status);
		// The bar is always determinate with a maximum of 100, so a failure message keeps it at
		// the last percentage reached.
		rv.setProgressBar(Id.custom_progressbar, 100, progress, false);
		rv.setViewVisibility(Id.custom_progressbar, View.VISIBLE);

		builder.setContent(rv)
				.setContentIntent(
						PendingIntent.getActivity(context, 1, new Intent(),
								2))
				.setTicker("文件下载");
		Notification notification = builder.build();
		notification.contentView = rv;
		notificationManager.notify(notificationId, notification);
	}

	public void updateProgress(String status, int progress) {
		this.progress = progress;
		showStatus(status);
	}

	public void cancel() {
		notificationManager.cancel(notificationId);
	}
}
