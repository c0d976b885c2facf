/*
 * Converts a fraction below 1 into that share of nMaxValue; negative input gives -1, and values of
 * 1 or more are truncated without scaling.
 */
package com.huawei.iptv.stb.dlna.videoplayer.util;

public class MathUtil {

	public static int ConvertPercentageToValue(float fPercentage,
			int nMaxValue) {
		if (fPercentage < 0) {
			return -1;
		}
		if (fPercentage >= 1) {
			return (int) fPercentage;
		}
		return (int) (nMaxValue * fPercentage);
	}
}
