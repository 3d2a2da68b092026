/*
 * Forwards a tab cell's click to HyBottomTab.select, using the cell's view id, which setup set to
 * the tab index.
 */
package com.solvelio.CusWidget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	
	final HyBottomTab tab;
	
	TabClickListener(HyBottomTab tab){
		this.tab = tab;
	}
	@Override
	public void onClick(View v) {
		this.tab.select(v.getId());
	}

}
