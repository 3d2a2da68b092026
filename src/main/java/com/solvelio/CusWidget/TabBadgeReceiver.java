/*
 * Broadcast receiver that shows or hides one HyBottomTab badge. It reacts only to broadcasts that
 * carry this app's package name and arrive while the hosting activity matches the flag check.
 */
package com.solvelio.CusWidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.util.AppUtil;

class TabBadgeReceiver extends BroadcastReceiver {

		final HyBottomTab tab;
	
		TabBadgeReceiver(HyBottomTab tab){
			this.tab = tab;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts naming another package are ignored. A broadcast without extras throws on
			// this line.
			String packageName = intent.getExtras().getString("packageName");
			if(!AppUtil.getPackageName(this.tab.getContext()).equals(packageName)){
				return;
			}
			
			// Acts only when the hosting activity's intent flags equal exactly NEW_TASK|CLEAR_TASK; the
			// tab's context must be an Activity.
			if((Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) != ((Activity)this.tab.getContext()).getIntent().getFlags()){
				return;
			}
			
			// A missing index extra reads as 0. An index outside the tab range matches no badge
			// and changes nothing.
			int index = intent.getExtras().getInt("index");
			String value = intent.getExtras().getString("value");
			for(int i = 0 ;i< this.tab.badgeViews.size();i++){
				if(i== index){
					// A non-empty value shows the badge with that text, for example "3". A null or
					// empty value hides the badge and clears its text.
					if(value != null && !value.equals("")){
						this.tab.badgeViews.get(i).setVisibility(View.VISIBLE); 
						this.tab.badgeViews.get(i).setText(value);
					}else{
						this.tab.badgeViews.get(i).setVisibility(View.GONE); 
						this.tab.badgeViews.get(i).setText("");
						
					}
				}
			}
		}

}
