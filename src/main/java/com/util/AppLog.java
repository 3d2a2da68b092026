/*
 * Gate over android.util.Log that drops every call unless the static isDebug is true; log writes
 * at error level, and a null message prints as null.
 */
package com.util;

import android.util.Log;

/**
 * 日志输出，只在调试版输出
 */
public class AppLog {
	public static boolean isDebug = false;

	public static void log(String tag, String msg) {
		if (isDebug)
			Log.e(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		if (isDebug)
			Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		if (isDebug)
			Log.i(tag, String.valueOf(msg));
	}
}
