/*
 * Holds string tags naming two cloud account kinds, plus one key string, all compile-time
 * constants.
 */
package com.huawei.stb.cloud.Util;

public class ConstantDropBox {
	public static final String NCACCOUNT = "NETRIX";
	public static final String DBACCOUNT = "DROPBOX";
	
	/** 用来判断云名片是否来自于网盘*/
	public static final String IS_FROM_CLOUDSERVICE = "IS_FROM_CLOUDSERVICE";
}
