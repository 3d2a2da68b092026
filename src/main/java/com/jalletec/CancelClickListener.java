/*
 * Lets the progress dialog's cancel button stop a running download by raising the flag on the task
 * it wraps.
 */
package com.jalletec;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final DownloadTask task;

	CancelClickListener(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.cancelled = true;
		task.processDialog.setStatus("正在取消下载");
	}
}
