package com.huawei.homecloud.sdk.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats a size in KB for display, in the largest unit it reaches: "512KB", "1.5MB", "2GB".
 * The last two characters are always the unit.
 */
public class DiskUtil {
    private static final String[] UNITS = { "KB", "MB", "GB", "TB" };

    public static String getDiskSizeStringL(long sizeInKB) {
        double size = sizeInKB;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(size) + UNITS[unit];
    }
}
