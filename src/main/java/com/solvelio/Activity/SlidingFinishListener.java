/*
 * Closes the web activity when the sliding layout reports a finished slide gesture.
 */
package com.solvelio.Activity;

import com.solvelio.CusWidget.OnSlideFinishListener;

class SlidingFinishListener implements OnSlideFinishListener
{
	final WebNormalActivity activity;

	SlidingFinishListener(WebNormalActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onSlideFinished() 
	{
		activity.finish();
	}
}
