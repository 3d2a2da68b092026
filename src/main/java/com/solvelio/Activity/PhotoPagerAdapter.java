/*
 * Pages over the activity's imageViews list and reads it again on every call, so the count and
 * pages follow that list. Each page's key is its view, so isViewFromObject compares identity.
 */
package com.solvelio.Activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class PhotoPagerAdapter extends PagerAdapter 
{
	final PhotoBrowserActivity activity;
	
	public PhotoPagerAdapter(PhotoBrowserActivity activity)
	{
		this.activity=activity;
	}
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) 
    {
        // The view is looked up by position in the current list, so positions must still match the
        // list when a page is removed.
        container.removeView(activity.imageViews.get(position));
    }

    @Override
    public int getCount() {
        return activity.imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) 
    {
        container.addView(activity.imageViews.get(position), 0);
        return activity.imageViews.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
