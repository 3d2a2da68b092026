/*
 * Wraps a non-cancelable AlertDialog built from a progress layout. It shows a status line, a bar
 * running from 0 to 100, a dismiss button and a cancel button supplied by the caller. DownloadTask
 * creates it, sends status text and percentages through setProgress, and closes it when the task
 * finishes.
 */
package com.jalletec;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProcessDialog {
	private TextView state;
	private ProgressBar bar;
	AlertDialog dialog;

	public ProcessDialog(Context context, View.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Back presses and outside touches don't close the dialog; only the two buttons and
		// cancel() do.
		builder.setCancelable(false);
		View dlgView = LayoutInflater.from(context).inflate(
				Layout.dlg_process_alert, null);
		builder.setView(dlgView);
		state = (TextView) dlgView.findViewById(Id.tvState);
		bar = (ProgressBar) dlgView.findViewById(Id.progressbar);
		dialog = builder.create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dlgView.findViewById(Id.btnDismiss).setOnClickListener(
				new DismissClickListener(this));
		dlgView.findViewById(Id.btnCancelDownload).setOnClickListener(
				cancelListener);
	}

	public void showDialog() {
		dialog.show();
	}

	public void setStatus(String status) {
		state.setText(status);
	}

	public void setProgress(String status, int progress) {
		state.setText(status);
		bar.setMax(100);
		bar.setProgress(progress);
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void cancel() {
		dialog.cancel();
	}
}
