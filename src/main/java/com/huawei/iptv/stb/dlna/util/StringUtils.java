package com.huawei.iptv.stb.dlna.util;

/**
 * The string helpers of the media side: the service's StringUtils, plus isNotEmpty.
 */
public class StringUtils extends com.huawei.stb.cloud.Util.StringUtils {

    protected StringUtils() {
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
