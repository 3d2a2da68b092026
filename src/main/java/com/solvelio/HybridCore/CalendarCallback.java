package com.solvelio.HybridCore;

import android.os.Message;

import com.infteh.calendarview.j;

import java.util.Date;

class CalendarCallback implements j {
	final HybridJsBridge bridge;

	CalendarCallback(HybridJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public boolean a(Date date) {

		Message mMessage = new Message();
		mMessage.what = 6;
		mMessage.obj = "javascript:"
				+ "nativeCore.calendarDialogCallBack("
				+ (date.getTime()/1000) + ")";
		bridge.hybWebView.handler.sendMessage(mMessage);
		return true;
	}

}
