/*
 * Finishes the web activity once the sliding layout reports a completed slide.
 */
package com.solvelio.Activity;

import com.solvelio.CusWidget.OnSlideFinishListener;

class WebCloseListener implements OnSlideFinishListener
{
	final WebActivity activity;

	WebCloseListener(WebActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onSlideFinished() 
	{
		activity.finish();
	}

}
