/*
 * Reads PARAMS_KEY, sets up HyBottomTab with the items and colors, and selects tab 0.
 * onTabSelected, this activity's tab listener, hides every other tab's fragment, then shows the
 * chosen one or adds it. Fragments are indexed by tab and tagged with that index, so after
 * recreation they are found again by tag. A receiver for the BOARD_CAST action is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.solvelio.Activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;
import com.solvelio.CusWidget.HyBottomTab;
import com.solvelio.CusWidget.OnTabSelectListener;
import com.solvelio.CusWidget.WebPageFragment;
import com.solvelio.HybridCore.WebSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom tabs from the PARAMS_KEY JSON: items (nImg, pImg, txt, url, title, hideTitleBar),
 * normalColor and selectedColor. Each tab's page is a WebPageFragment, made on its first select
 * and then only hidden and shown, so it stays loaded.
 */
public class TabMainActivity extends FragmentActivity implements OnTabSelectListener
{
	private HyBottomTab bottomTab;
	private JSONArray items;
	private WebPageFragment[] fragments;
	private BoardReloadReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_tab_main);
		bottomTab=(HyBottomTab)findViewById(ViewIds.bottomTab);
		try 
		{
			JSONObject params=new JSONObject(getIntent().getExtras().getString("PARAMS_KEY"));
			items=params.getJSONArray("items");
			fragments=new WebPageFragment[items.length()];
			// 系统重建时恢复的页面按tab取回, 不再重复添加
			for(int i=0;i<fragments.length;i++)
				fragments[i]=(WebPageFragment)getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
			// The listener is set before setup and select(0), so the first select can reach
			// onTabSelected.
			bottomTab.setOnBottomTabListener(this);
			bottomTab.setup(items, params.getInt("normalColor"), params.getInt("selectedColor"));
			bottomTab.select(0);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.solvelio.Activity.TabMainActivity.BOARD_CAST");
		receiver=new BoardReloadReceiver(this);
		registerReceiver(receiver, filter);
	}
	
	@Override
	public void onTabSelected(int index) 
	{
		FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
		// Tabs never opened are still null and are skipped.
		for(int i=0;i<fragments.length;i++)
		{
			if(fragments[i]!=null&&i!=index)
			{
				transaction.hide(fragments[i]);
			}
		}
		if(fragments[index]==null)
		{
			try 
			{
				JSONObject item=items.getJSONObject(index);
				// The URL is the web root, "/" and the item's url; missing hideTitleBar reads as
				// false, and a missing title as "".
				fragments[index]=new WebPageFragment(WebSettings.getWebRoot(this)+"/"+item.getString("url"), item.optBoolean("hideTitleBar"), item.optString("title"));
				// The tag is the tab index as a string, the same tag that findFragmentByTag looks
				// up after recreation.
				transaction.add(ViewIds.fragment_container, fragments[index], String.valueOf(index));
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			transaction.show(fragments[index]);
		}
		// The transaction is only scheduled here; the fragment manager carries it out afterwards.
		transaction.commit();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		bottomTab.release();
	}
}
