/*
 * Holds query-string fragments that pick a thumbnail size; each begins with an ampersand, so it
 * follows an existing query.
 */
package com.huawei.stb.wocloud.download;

public class ThumbnailParameter {
	public static final  String THUMBNAIL_HTTP = "&thumbnail=190x190";
	public static final  String THUMBGERY_HTTP = "&thumbnail=200x200";
	public static final  String THUMNAIL_HTT_412x255 = "&thumbnail=412x255";
	public static final String THUMBNAIL_HTTP_347x521 = "&thumbnail=347x521";

}
