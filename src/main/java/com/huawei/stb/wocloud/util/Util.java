package com.huawei.stb.wocloud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers of the screens.
 */
public class Util {

	/**
	 * True when the box has a connected network.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The day of a date in seconds, as the time shafts show it: "yyyy.MM.dd".
	 */
	public static String dateFormat(int seconds) {
		return new SimpleDateFormat("yyyy.MM.dd").format(new Date(seconds * 1000L));
	}
}
