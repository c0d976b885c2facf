/*
 * Static constants: two string keys, waits of 5000 and 500, a size of 2 * 1024 * 1024, several
 * width, height, zoom and alpha values, and int codes for refreshing and for switching images.
 */
package com.huawei.stb.wocloud.util;

public class Constants {
	public final static String BROWERS_PHOTO = "browers";

	public final static String BROWERS_INDEX = "index";

	public final static long DELAY_Millis_5 = 5000;

	public final static int PHOTOSIZE = 2 * 1024 * 1024;

	public final static int DEFAULTVALUE = 0;

	public final static int PARAMWIDTH1 = 69;

	public final static int PARAMHEIGHT1 = 69;

	public final static int PARAMWIDTH2 = 84;
	public final static int PARAMHEIGHT2 = 85;

	public final static int ZOOMIMAGE = 200;

	public final static int ALPHA = 150;

	public final static int DELAY_TIME = 500;

	public final static String DIRTYPE_SYS_D = "D";

	/**
	 * 0x0DE is 222, distinct from the switch codes 0 and 1 that follow.
	 */
	public final static int FRESH_DATA_GALLERY = 0x0DE;
	// 全屏切换大图
	public final static int SWITCH_FULL_IMG = 0x000;
	// 缩略图切换大图
	public final static int SWITCH_LET_IMG = 0x001;
}
