/*
 * Stores and reads two kinds of values in private SharedPreferences files: a response-time string
 * under "responsetime" in the "tjwoyun" file, and per-media fast-send flags in the "fastsend"
 * file. setData turns an epoch-millisecond string into a yyyyMMddHHmmssSSS timestamp before
 * storing it, setData2 stores the string unchanged, and getData reads it back with "0" as the
 * fallback. The fast-send setter and getter map type 8 to the "IMAGE" key and type 4 to the
 * "VIDEO" key.
 */
package com.huawei.stb.cloud.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConstantUtils {
    private static final String TAG = "ConstantUtils";
    private static final String TJWOYUN = "tjwoyun";
    private static final String RESPONSETIME = "responsetime";
    private static final String startReFresh = "refresh";
    private static final String startType = "tyep";

    private static final String FASTSEND = "fastsend";

    public static String getData(Context context) {
        String currentTime = "0";
        SharedPreferences share = context.getSharedPreferences(TJWOYUN,
                Context.MODE_PRIVATE);
        if (share != null) {								
            Log.I(TAG, "getData().... share != null");
            currentTime = share.getString(RESPONSETIME, "0");
            // A stored value that is null or empty becomes "0", so getData returns a non-empty
            // string in every case.
            if (("").equals(currentTime) || currentTime == null) {
                currentTime = "0";
                Log.I(TAG, "currentTime is null or ''..." + currentTime);
            }
        }
        Log.I(TAG, "get Responsetime is:" + currentTime);
        return currentTime;
    }

    public static void setData(Context context, String time) {
        Log.D(TAG, "set Date time is:"+ time);
        String data = time;
        // A null or empty time skips conversion and is stored as given.
        if (time != null && !time.equals("")) {
            data = DataToTime(time);
            // A time that is not a whole number makes DataToTime throw NumberFormatException,
            // which leaves setData before anything is written.
            if (data == null) {
                return;
            }
        }
        Log.I(TAG, "set Responsetime is:" + data);
        SharedPreferences share = context.getSharedPreferences(TJWOYUN,
                Context.MODE_PRIVATE);
        share.edit().putString(RESPONSETIME, data).commit();
    }

    public static void setData2(Context context, String time) {
        Log.D(TAG, "set Date time is:"+ time);
        // A null or empty time is ignored, so the previously stored value stays in place.
        if (time != null && !time.equals("")) {
            SharedPreferences share = context.getSharedPreferences(TJWOYUN,
                    Context.MODE_PRIVATE);
            share.edit().putString(RESPONSETIME, time).commit();
        }
    }

    /**
     * Reads the string as milliseconds since the epoch and formats it in the device's default time
     * zone; for example, with UTC "0" gives "19700101000000000" and "1000" gives
     * "19700101000001000".
     */
    public static String DataToTime(String data) {
        String temp = data;
        SimpleDateFormat dateformat2 = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS");
        long loginResponseTime = Long.parseLong(temp);
        Date loginResponseDate = new Date(loginResponseTime);
        String time = dateformat2.format(loginResponseDate);
        Log.D(TAG,"loginResponseTime====" + data + "Data To " + "yyyyMMddHHmmssSSS Time ===>" + time);
        return time.trim().toString();
    }

    public static void setFastSendState(Context context, int type, boolean isSend) {
        SharedPreferences share = context.getSharedPreferences(FASTSEND,
                Context.MODE_PRIVATE);
        Log.D(TAG,"type===set" + type +",isSend==" + isSend);
        // Any type other than 8 or 4 writes nothing.
        if (type == 8) {
            share.edit().putBoolean("IMAGE", isSend).commit();
        } else if (type == 4) {
            share.edit().putBoolean("VIDEO", isSend).commit();
        }
    }
 
    public static boolean getFastSendState(Context context, int type) {
        SharedPreferences share = context.getSharedPreferences(FASTSEND,
                Context.MODE_PRIVATE);
        boolean isFast = false;
        if (type == 8) { //image type==8

            isFast = share.getBoolean("IMAGE", false);
        } else if (type == 4) {  //video type==4
            // An unknown type, or a type whose flag was never set, reads as false.
            isFast = share.getBoolean("VIDEO", false);
        }
        Log.D(TAG,"type===get" + type +",isSend==" + isFast);
        return isFast;
    }
}
