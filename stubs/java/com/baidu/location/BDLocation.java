// Stand-in for the location SDK's fix: the device's coordinates as Android gives them (no coordinate-system shift); loc type 61 = GPS fix, 161 = network fix.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
	public static final int GPS_FIX = 61;
	public static final int NETWORK_FIX = 161;

	private final Location location;

	BDLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return location.getAccuracy();
	}

	/**
	 * Only 61 or 161 ever come back, because a fix arrives only on success; the real SDK also
	 * hands failures to the listener as other loc types.
	 */
	public int getLocType() {
		return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? GPS_FIX : NETWORK_FIX;
	}
}
