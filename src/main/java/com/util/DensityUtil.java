/*
 * Scales dp by the system display density; at density 2.0, 10 dp gives 20 px.
 */
package com.util;

import android.content.res.Resources;

public class DensityUtil {
	public static float dpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
