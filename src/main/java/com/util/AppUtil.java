/*
 * getPackageName returns the name given to init, or the context's real package name until init
 * runs; init ignores its context, and a null appName brings back the fallback.
 */
package com.util;

import android.content.Context;

/**
 * 应用信息：广播里用来识别本应用的包名
 */
public class AppUtil {
	private static String packageName;

	public static void init(Context context, String appName) {
		packageName = appName;
	}

	public static String getPackageName(Context context) {
		return packageName != null ? packageName : context.getPackageName();
	}
}
