/*
 * Binds to the creating thread's looper and keeps the browser activity reachable for posted
 * runnables.
 */
package com.solvelio.Activity;

import android.os.Handler;

/**
 * Main-thread handler of the photo browser; TaskRunnable posted to it starts the first load.
 */
class PhotoTaskHandler extends Handler
{
	final PhotoBrowserActivity activity;

	PhotoTaskHandler(PhotoBrowserActivity activity)
	{
		this.activity=activity;
	}
}
