package com.huawei.iptv.stb.dlna.imageplayer.player.image;

import android.content.Context;

import com.huawei.iptv.stb.dlna.videoplayer.util.StringUtils;

/**
 * Helpers of the image player.
 */
public class Utils
{
    /**
     * Tells whether the app runs in the given language, e.g. "ar"; the same as the video player's.
     */
    public static boolean getLocalCountry(Context context, String lang)
    {
        return StringUtils.getLocalCountry(context, lang);
    }
}
