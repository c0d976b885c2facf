/*
 * Holds one string tag naming the QQ account kind, as a compile-time constant.
 */
package com.huawei.stb.cloud.Util;

public class ConstantQQ {
	public static final String QQACCOUNT = "QQ";
}
