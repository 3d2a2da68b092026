/*
 * Shows a swipeable guide built from a JSON array of drawable resource ids passed in the guideList
 * extra, with one centered image per page. The pager adapter and the page listener share
 * guideViews. Selecting the last page calls onGuideFinished with the launch intent, and subclasses
 * implement that step.
 */
package com.solvelio.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;
import com.solvelio.CusWidget.PointContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class GuideActivity extends Activity{
	
	private ViewPager viewPager;
	private PointContainer pointContainer;
	List<View> guideViews=new ArrayList<View>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_guide);
		viewPager=(ViewPager)findViewById(ViewIds.viewPager);
		pointContainer=(PointContainer)findViewById(ViewIds.pointContainer);
		// The dot indicator is given a point count below but stays hidden.
		pointContainer.setVisibility(View.GONE);
		
		String item=this.getIntent().getExtras().getString("guideList");
		try 
		{
			JSONArray array=new JSONArray(item);
			pointContainer.setPointCount(array.length());
			for(int i=0;i<array.length();i++)
			{
				ImageView imageView=new ImageView(this);
				imageView.setScaleType(ScaleType.CENTER_INSIDE);
				imageView.setImageResource(array.getInt(i));
				guideViews.add(imageView);
			}
			viewPager.setAdapter(new GuidePagerAdapter(this,guideViews));
			viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
		} 
		catch (JSONException e) 
		{
			// On malformed JSON the error is only printed. Any images parsed before the failure
			// stay in guideViews, but no adapter is set, so the pager stays empty.
			e.printStackTrace();
		}
	}
	
	abstract protected void onGuideFinished(Intent intent);
}
