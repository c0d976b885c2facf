package com.huawei.homecloud.sdk.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * encode the content by UTF-8
 */
public class HttpEncodeUtil {
    /**
     * TAG
     */
    private static final String TAG = "HttpEncodeUtil";
    
    /**
     * method of encode
     * 
     * @param str string to encode
     * @return URL-encoded string, or empty string if str is null or encoding fails
     */
    public static String encode(String str){
        // Null input and an encoding failure both return "", which is the same as the result for
        // an empty string.
        String temp = "";
        if(str != null){
            try {
                // URLEncoder does form encoding, so a space becomes "+" rather than "%20".
                temp = URLEncoder.encode(str, Constant.HttpConstant.CONTENT_CHARSET);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.d(TAG, "the str encode fail. str = " + str);
                
            }
        }
        return temp;
    }
}
