/*
 * Date listener for CalendarDialog that turns the picked date into a
 * nativeCore.calendarDialogCallBack call and posts it to the web view handler as code 6.
 */
package com.solvelio.HybridCore;

import android.os.Message;

import com.infteh.calendarview.OnDateSelectedListener;

import java.util.Date;

class CalendarCallback implements OnDateSelectedListener {
	final HybridJsBridge bridge;

	CalendarCallback(HybridJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public boolean onDateSelected(Date date) {

		Message mMessage = new Message();
		mMessage.what = 6;
		// Milliseconds are cut to whole seconds by integer division, so 90500 ms becomes 90; this
		// matches the seconds that openCalendarDialog multiplies by 1000.
		mMessage.obj = "javascript:"
				+ "nativeCore.calendarDialogCallBack("
				+ (date.getTime()/1000) + ")";
		bridge.hybWebView.handler.sendMessage(mMessage);
		return true;
	}

}
