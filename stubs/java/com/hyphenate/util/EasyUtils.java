// Stand-in for the chat SDK's EasyUtils: whether the caller is the only activity of its task.
package com.hyphenate.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {
	public static boolean isSingleActivity(Context context) {
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		return tasks.isEmpty() || tasks.get(0).numActivities == 1;
	}
}
