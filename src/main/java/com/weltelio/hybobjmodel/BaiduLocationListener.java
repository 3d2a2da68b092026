/*
 * Receives a Baidu location fix, stops the client that produced it, and posts the coordinates to
 * the coach's web view as a script call.
 */
package com.weltelio.hybobjmodel;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

class BaiduLocationListener implements BDLocationListener {
	final BaiduGpsTask task;
	private final LocationClient client;

	BaiduLocationListener(BaiduGpsTask task, LocationClient client) {
		this.task = task;
		this.client = client;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		client.stop();	        
		Message m = new Message();
		// message 6 carries a javascript: URL for the web view
		m.what = 6;
		// Values are joined unquoted as script numbers: latitude 31.2, longitude 121.5, radius
		// 40.0 and type 5 give javascript:nativeCore.baiduGpsCallback(31.2, 121.5, 40.0, 5).
		m.obj = "javascript:nativeCore.baiduGpsCallback("
				+ location.getLatitude() + ", " 
				+ location.getLongitude() + ", " 
				+ location.getRadius() + ", "
				+ location.getLocType() + ")";
		task.coach.getHybWebView().handler.sendMessage(m);
	}
}
