/*
 * Pages a fixed list of views, and each page's key object is the view itself, so isViewFromObject
 * is an identity check.
 */
package com.solvelio.Activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter
{
	final GuideActivity activity;

	public GuidePagerAdapter(GuideActivity activity,List<View> views)
	{
		this.activity=activity;
		this.views=views;
	}
	 private List<View> views;

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView(views.get(position));
	    }

	    @Override
	    public int getCount() {
	        return views.size();
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        // The returned key is the same view just added, which is what isViewFromObject
	        // compares against.
	        container.addView(views.get(position), 0);
	        return views.get(position);
	    }


	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view == object;
	    }
}
