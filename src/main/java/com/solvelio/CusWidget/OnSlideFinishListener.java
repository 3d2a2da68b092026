/*
 * Called by SildingFinishLayout when its slide-out animation ends; when no listener is set, the
 * layout slides back instead.
 */
package com.solvelio.CusWidget;

public interface OnSlideFinishListener {
	public void onSlideFinished();
}
