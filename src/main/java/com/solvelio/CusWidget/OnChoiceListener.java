/*
 * Called by ChoiceItemClickListener with the tapped row's position, only when it differs from the
 * preselected one.
 */
package com.solvelio.CusWidget;

public interface OnChoiceListener {
	public void onChoose(int position);
}
