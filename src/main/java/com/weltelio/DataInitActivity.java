/*
 * Web page screen that hides the sliding-finish layout and reports RESULT_OK once a layout is set,
 * showing the layout again before a retry.
 */
package com.weltelio;

import android.view.View;

import com.solvelio.Activity.WebNormalActivity;

public class DataInitActivity extends WebNormalActivity {
	@Override
	protected void onBeforeRetry() {
		super.onBeforeRetry();
		findViewById(R.id.sildingFinishLayout).setVisibility(View.VISIBLE);
	}

	@Override
	protected void setLayout(int layout_id) {
		super.setLayout(layout_id);
		findViewById(R.id.sildingFinishLayout).setVisibility(View.GONE);
		// AppStartActivity finishes itself when it receives this result.
		setResult(RESULT_OK);
	}
}
