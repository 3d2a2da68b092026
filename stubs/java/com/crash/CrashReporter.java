// Stand-in for the crash-report service: appends each uncaught crash to files/crash.log, then hands it on to the previous handler.
package com.crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
	private static CrashReporter instance;

	private final String appName;
	private File logFile;
	private Thread.UncaughtExceptionHandler previous;

	private CrashReporter(String appName) {
		this.appName = appName;
	}

	public static synchronized CrashReporter getInstance(String appName) {
		if (instance == null)
			instance = new CrashReporter(appName);
		return instance;
	}

	public void init(Context context) {
		logFile = new File(context.getFilesDir(), "crash.log");
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 重复 init 时不把自己当成上一个处理器
		if (current != this) {
			previous = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(logFile, true));
			out.println(appName + " " + new Date() + " " + thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (previous != null)
			previous.uncaughtException(thread, ex);
	}
}
