/*
 * Click handler for ActionbarBack's back icon. It finishes the hosting activity and plays the
 * back_left_in and back_right_out animations. When the bar's context is not an Activity, the click
 * does nothing.
 */
package com.solvelio.CusWidget;

import android.app.Activity;
import android.view.View;

import com.solvelio.AnimIds;

class BackClickListener implements View.OnClickListener  {
	final ActionbarBack bar;
	
	BackClickListener(ActionbarBack bar){
		this.bar = bar;
	}
	@Override
	public void onClick(View v) {
		// The check uses getContext while the casts use bar.context. initViews set both to the
		// same object.
		if (bar.getContext() instanceof Activity) {
			((Activity) bar.context).finish();
			((Activity) bar.context).overridePendingTransition(AnimIds.back_left_in,
					AnimIds.back_right_out);
		}
	}

}
