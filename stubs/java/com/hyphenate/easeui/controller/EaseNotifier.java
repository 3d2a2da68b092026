// Stand-in for the EaseUI kit's notifier: one status-bar notification for new messages.
package com.hyphenate.easeui.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {
	private static final int NOTIFY_ID = 341;
	private final Context appContext;
	private final NotificationManager notificationManager;

	EaseNotifier(Context appContext) {
		this.appContext = appContext;
		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Shows the message; a tap starts intent. */
	public void onNewMsg(EMMessage message, Intent intent) {
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(appContext)
				.setSmallIcon(appContext.getApplicationInfo().icon)
				.setContentTitle(message.getFrom())
				.setContentText(message.getBody().getMessage())
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		notificationManager.notify(NOTIFY_ID, notification);
	}

	public void reset() {
		notificationManager.cancel(NOTIFY_ID);
	}
}
