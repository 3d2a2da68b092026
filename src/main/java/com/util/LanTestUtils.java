/*
 * Reads the boolean meta-data LAN_TEST from this app's own manifest entry; no meta-data bundle, no
 * such key or an unknown package name all answer false.
 */
package com.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 局域网测试版由构建时的清单设置 meta-data LAN_TEST 决定，正式版不设置
 */
public class LanTestUtils {
	public static boolean isLanTest(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData != null && ai.metaData.getBoolean("LAN_TEST", false);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
