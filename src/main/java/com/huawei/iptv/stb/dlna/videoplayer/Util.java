/*
 * Reads the display metrics from a Context and stores them in static fields that any code can
 * read. Calling getScreenDensity fills ScreenDpi and ScreenSize. Before that call, ScreenDpi is 0
 * and ScreenSize is null.
 */
package com.huawei.iptv.stb.dlna.videoplayer;

import android.content.Context;
import android.util.DisplayMetrics;

public class Util {

	public static int ScreenDpi;

	public static int[] ScreenSize;

	private static DisplayMetrics getScreenDetail(Context context) {

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		float XdpiI = (float) dm.widthPixels;// 得到宽度

		float YdpiI = (float) dm.heightPixels;// 得到高度

		// These products of pixels and density are only logged. The caller gets the unchanged
		// DisplayMetrics back.
		float width = XdpiI * dm.density;
		float height = YdpiI * dm.density;

		System.out.println("windowManager.getDefaultDisplay::width dp x height dp ::" + width + " x " + height
				+ "---:====dm.density==" + dm.density + "===dm.densityDpi==" + dm.densityDpi);

		return dm;

	}

	/**
	 * Each call replaces ScreenSize with a new array, so a reference taken earlier keeps the old
	 * values.
	 */
	public static void getScreenDensity(Context context) {
		DisplayMetrics dm = getScreenDetail(context);
		ScreenDpi = dm.densityDpi;
		// shorter side first, longer side second
		ScreenSize = new int[2];
		// A 1920 x 1080 screen in either orientation gives {1080, 1920}. A square screen puts the
		// same value in both slots.
		ScreenSize[0] = dm.heightPixels > dm.widthPixels ? dm.widthPixels
				: dm.heightPixels;
		ScreenSize[1] = dm.heightPixels > dm.widthPixels ? dm.heightPixels
				: dm.widthPixels;
	}
}
