/*
 * Reads the display metrics from a context's resources and converts dp to pixels with them.
 */
package com.huawei.stb.wocloud.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures.
 */
public class ScreenUtils {

	public static DisplayMetrics getScreenDetail(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * dp to pixels, rounded.
	 */
	public static int dpToPxInt(Context context, int dp) {
		// For example, 10 dp at density 1.5 gives 15 px.
		return Math.round(dp * getScreenDetail(context).density);
	}
}
