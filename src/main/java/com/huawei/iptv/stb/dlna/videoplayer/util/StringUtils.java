package com.huawei.iptv.stb.dlna.videoplayer.util;

import android.content.Context;

import java.util.Locale;

public class StringUtils
{
    /**
     * Tells whether the app runs in the given language, e.g. "ar" for the right-to-left layouts.
     * 
     * @param context context whose configuration holds the locale
     * @param lang ISO 639 language code
     * @return true when the current locale's language is lang
     */
    public static boolean getLocalCountry(Context context, String lang)
    {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && locale.getLanguage().equals(lang);
    }
}
