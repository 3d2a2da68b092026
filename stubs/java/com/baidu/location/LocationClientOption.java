// Stand-in for the location SDK's request options: only the GPS switch is used (GPS provider, else network); the rest are accepted and have no effect.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;

	/**
	 * Here true means the GPS provider alone, with no network fixes; in the real SDK it adds GPS
	 * to network positioning.
	 */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}
