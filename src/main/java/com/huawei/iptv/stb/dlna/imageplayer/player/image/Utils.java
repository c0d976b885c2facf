package com.huawei.iptv.stb.dlna.imageplayer.player.image;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.huawei.iptv.stb.dlna.util.FileUtils;
import com.huawei.iptv.stb.dlna.videoplayer.util.StringUtils;

/**
 * Helpers of the image player.
 */
public class Utils
{
    /** Reversed ECMA-182 polynomial of CRC-64. */
    private static final long POLY64REV = 0xC96C5795D7870F42L;

    private static final long[] CRC_TABLE = new long[256];

    static
    {
        for (int i = 0; i < 256; i++)
        {
            long part = i;
            for (int j = 0; j < 8; j++)
            {
                part = (part & 1) != 0 ? (part >>> 1) ^ POLY64REV : part >>> 1;
            }
            CRC_TABLE[i] = part;
        }
    }

    /**
     * Tells whether the app runs in the given language, e.g. "ar"; the same as the video player's.
     */
    public static boolean getLocalCountry(Context context, String lang)
    {
        return StringUtils.getLocalCountry(context, lang);
    }

    /**
     * CRC-64 of the string's characters, the key of the image cache files.
     */
    public static long Crc64Long(String in)
    {
        if (in == null || in.length() == 0)
        {
            return 0;
        }
        long crc = -1L;
        for (int i = 0; i < in.length(); i++)
        {
            char c = in.charAt(i);
            crc = CRC_TABLE[(int) ((crc ^ c) & 0xff)] ^ (crc >>> 8);
            crc = CRC_TABLE[(int) ((crc ^ (c >>> 8)) & 0xff)] ^ (crc >>> 8);
        }
        return ~crc;
    }

    /**
     * The CRC-64 as text, for file names.
     */
    public static String Crc64(String in)
    {
        return Long.toHexString(Crc64Long(in));
    }

    /**
     * Memory the process uses, in KB, for the timing logs.
     */
    public static long used()
    {
        Runtime rt = Runtime.getRuntime();
        return (rt.totalMemory() - rt.freeMemory()) / 1024;
    }

    /**
     * "WxH" of the image file at path; "0x0" when it cannot be read.
     */
    public static String getPicSize(String path, int devType)
    {
        if (path == null)
        {
            return "0x0";
        }
        int[] wh = FileUtils.computeWH_1(path);
        return wh[0] + "x" + wh[1];
    }

    /**
     * The sample size that brings the picture within maxNumOfPixels pixels and, where that
     * allows, its short side down to minSideLength (-1 means no limit): a power of two up to 8,
     * a multiple of 8 above.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels)
    {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1
                : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int initial;
        if (upperBound < lowerBound || minSideLength == -1)
        {
            initial = lowerBound;
        }
        else
        {
            initial = upperBound;
        }
        if (initial <= 8)
        {
            int roundedSize = 1;
            while (roundedSize < initial)
            {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        return (initial + 7) / 8 * 8;
    }
}
