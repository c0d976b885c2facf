package com.huawei.iptv.stb.dlna.util;

import android.content.Context;

/**
 * Size text of the lists, in the largest unit the size reaches; the number is formatted by the
 * SDK's DiskUtil and the unit comes from the string resources.
 */
public final class DiskUtil {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    private DiskUtil() {
    }

    /**
     * @param sizeKB size in KB; 0 or less gives the unknown text
     */
    public static String getDiskSizeString(Context context, int sizeKB, int unknownRes, int kbRes,
            int mbRes, int gbRes, int tbRes) {
        if (sizeKB <= 0) {
            return context.getString(unknownRes);
        }
        String text = com.huawei.homecloud.sdk.util.DiskUtil.getDiskSizeStringL(sizeKB);
        int[] unitRes = {kbRes, mbRes, gbRes, tbRes};
        String unit = text.substring(text.length() - 2);
        for (int i = 0; i < UNITS.length; i++) {
            if (UNITS[i].equals(unit)) {
                return text.substring(0, text.length() - 2) + context.getString(unitRes[i]);
            }
        }
        return text;
    }
}
