/*
 * Detects arrival on the last guide page and hands the launch intent to onGuideFinished; scroll
 * callbacks are ignored. With three pages, selecting position 2 triggers it.
 */
package com.solvelio.Activity;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener
{
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity)
	{
		this.activity=activity;
	}
  
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
		
	}

	@Override
	public void onPageSelected(int position) 
	{
		if(position==activity.guideViews.size()-1)
		{
			activity.onGuideFinished(activity.getIntent());
		}
	}
    
}
