/*
 * On startup, the application derives debug logging from its debuggable flag, registers crash
 * reporting only for non-debuggable builds, and installs the forced-logout and notification-intent
 * handlers on EaseHelper.
 */
package com.weltelio;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.crash.CrashReporter;
import com.hyphenate.chatuidemo.EaseApplication;
import com.hyphenate.chatuidemo.EaseHelper;
import com.util.AppLog;

public class AppContext extends EaseApplication {
	/**
	 * Set to the application itself in onCreate and read by ForceLogoutListener and
	 * NotifyIntentProvider; it is null before onCreate runs.
	 */
	Context appContext;

	public boolean isDebuggable(Context context) {
		boolean debuggable = false;
		try {
			ApplicationInfo ai = context.getApplicationInfo();

			if ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				debuggable = true;
			}
		} catch (Exception e) {
		}
		return debuggable;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;

		AppLog.isDebug = isDebuggable(this);

		if (!AppLog.isDebug)
			// 在这里注册错误报告
			CrashReporter.getInstance("示例教练版安卓端").init(this);
		EaseHelper.getInstance().setOnForceLogoutListener(
				new ForceLogoutListener(this));

		// 这里设置自己的通知
		EaseHelper.getInstance().setNotifyProvider(
				new NotifyIntentProvider(this));
	}
}
