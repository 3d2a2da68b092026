/*
 * Receives the index passed to HyBottomTab.select, after that tab's icon and title color have been
 * updated.
 */
package com.solvelio.CusWidget;

public interface OnTabSelectListener {
	public void onTabSelected(int index);
}
