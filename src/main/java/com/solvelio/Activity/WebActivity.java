/*
 * Inflates activity_web and gives its SildingFinishLayout a WebCloseListener for this activity;
 * TabTwoWebGuideSwipeTest drives this screen with touches and checks whether it finishes.
 */
package com.solvelio.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;
import com.solvelio.CusWidget.SildingFinishLayout;

/**
 * Screen of layout activity_web that a completed swipe closes.
 */
public class WebActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_web);
		// This must follow setContentView, or the lookup finds no view and the next line fails.
		SildingFinishLayout sildingFinishLayout=(SildingFinishLayout)findViewById(ViewIds.sildingFinishLayout);
		sildingFinishLayout.setOnSildingFinishListener(new WebCloseListener(this));
	}
}
