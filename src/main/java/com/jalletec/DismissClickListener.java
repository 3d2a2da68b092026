/*
 * Closes only the progress dialog's window, while the download and its notification keep going.
 */
package com.jalletec;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ProcessDialog dialog;

	DismissClickListener(ProcessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.cancel();
	}
}
