/*
 * Guide screen whose finish hook is empty, so ending the guide does nothing here.
 */
package com.weltelio;

import android.content.Intent;

import com.solvelio.Activity.GuideActivity;

public class ScrollImgActivity extends GuideActivity {

	@Override
	protected void onGuideFinished(Intent intent) {

	}

}
