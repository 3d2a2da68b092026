/*
 * Makes one ImageView per URL, shows the views in a ViewPager at defaultIndex, and links one
 * PhotoTask per URL into a chain. Each task gets a PhotoTaskCallback holding the task built just
 * before it, which is the next URL's task. Loading starts when TaskRunnable, posted to a
 * PhotoTaskHandler, runs.
 */
package com.solvelio.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;

import media.image.loader.photo.view.PhotoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the images of the "imgUrlStrArr" extra ("url1|url2|..."), opening at defaultIndex.
 * The images load one after another: each task's callback runs the next.
 */
public class PhotoBrowserActivity extends Activity
{
	List<ImageView> imageViews=new ArrayList<ImageView>();
	/**
	 * After onCreate, this holds the task for urls[0], the head of the chain.
	 */
	PhotoTask photoTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_photo_browser);
		ViewPager viewPager=(ViewPager)findViewById(ViewIds.viewPager);
		
		// split takes a regex, so the bar is escaped; "a|b" gives ["a", "b"].
		String[] urls=getIntent().getExtras().getString("imgUrlStrArr").split("\\|");
		for(int i=0;i<urls.length;i++)
		{
			ImageView imageView=new ImageView(this);
			imageView.setScaleType(ScaleType.FIT_CENTER);
			imageViews.add(imageView);
		}
		// Built from the last to the first, so each task knows the one after it.
		for(int i=urls.length-1;i>=0;i--)
		{
			// The last URL's task gets a null callback, ending the chain; for a, b: task(b, null)
			// is built first, then task(a, callback of task b).
			PhotoTaskCallback callback=photoTask==null?null:new PhotoTaskCallback(this, photoTask);
			photoTask=new PhotoTask(imageViews.get(i), urls[i], callback);
		}
		
		viewPager.setAdapter(new PhotoPagerAdapter(this));
		// An absent defaultIndex reads as 0, the first image.
		viewPager.setCurrentItem(getIntent().getExtras().getInt("defaultIndex"));
		
		PhotoTaskHandler handler=new PhotoTaskHandler(this);
		// Posted rather than called, so the first load runs after onCreate has returned.
		handler.post(new TaskRunnable(handler));
	}
}
