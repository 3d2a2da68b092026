/*
 * Runnable that builds a Baidu LocationClient on the application context, sets high-accuracy,
 * GPS-enabled options with bd09ll output, registers a listener holding this task and the client,
 * and starts locating. The coach's baiduGps posts it to the UI thread, and the listener sends the
 * result back.
 */
package com.weltelio.hybobjmodel;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

class BaiduGpsTask implements Runnable {
	final HYBJsObjCModelCoach coach;

	BaiduGpsTask(HYBJsObjCModelCoach coach) {
		this.coach = coach;
	}

	@Override
	public void run() {
        LocationClient mLocationClient = new LocationClient(coach.mContxt.getApplicationContext()); //声明LocationClient类
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        // The listener is handed the client so that it can stop it once a fix arrives.
        mLocationClient.registerLocationListener(new BaiduLocationListener(this, mLocationClient));
        mLocationClient.start();  
	}
}
