/*
 * Row of dot indicators drawn as filled GradientDrawable shapes. setPointCount adds the given
 * number of dots, with the first one drawn as the large selected dot and the rest as small dots.
 */
package com.solvelio.CusWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.util.DensityUtil;

public class PointContainer extends LinearLayout {

	public PointContainer(Context context) {
		super(context);
	}

	public PointContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PointContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A 16 dp square with an 8 dp corner radius, which draws as a full circle.
	 * setBackgroundDrawable is used below API 16, where setBackground does not exist.
	 */
	@SuppressLint("NewApi")
	private void setSelectPoint(View view) {
		int radius = (int) DensityUtil.dpToPx(8.0f);
		int strokeColor = Color.parseColor("#DFDFE0");
		int solidColor = Color.parseColor("#DFDFE0");
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(solidColor);
		gd.setCornerRadius(radius);
		// Stroke width is 0, so the stroke draws nothing.
		gd.setStroke(0, strokeColor);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) DensityUtil.dpToPx(16.0f), (int) DensityUtil.dpToPx(16.0f));

		view.setLayoutParams(layoutParams);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(gd);
		} else {
			view.setBackground(gd);
		}

	}

	/**
	 * An 8 dp square with a 4 dp corner radius, which draws as a circle half the selected dot's
	 * size.
	 */
	@SuppressLint("NewApi")
	private void setUnSelectPoint(View view) {
		int radius = (int) DensityUtil.dpToPx(4.0f);
		int strokeColor = Color.parseColor("#DFDFE0");
		int solidColor = Color.parseColor("#DFDFE0");
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(solidColor);
		gd.setCornerRadius(radius);
		gd.setStroke(0, strokeColor);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) DensityUtil.dpToPx(8.0f), (int) DensityUtil.dpToPx(8.0f));

		view.setLayoutParams(layoutParams);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(gd);
		} else {
			view.setBackground(gd);
		}
	}

	/**
	 * Dots are appended without clearing earlier children, so calling this twice with 3 leaves 6
	 * dots. A count of 0 or less adds nothing.
	 */
	public void setPointCount(int count) {
		this.setOrientation(HORIZONTAL);
		for (int m = 0; m < count; m++) {
			View view = new View(this.getContext());
			if (m == 0) {
				setSelectPoint(view);
			} else {
				setUnSelectPoint(view);
			}
			// The cast holds because both helpers have just set LinearLayout.LayoutParams. Each
			// dot then gets 6 dp margins left and right, so dot centers are spaced by the dot
			// widths plus 12 dp.
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) view
					.getLayoutParams();
			params.setMargins((int) DensityUtil.dpToPx(6.0f), 0,
					(int) DensityUtil.dpToPx(6.0f), 0);
			view.setLayoutParams(params);
			this.addView(view);
		}
		setGravity(Gravity.CENTER);

	}
	

}
