package com.huawei.homecloud.sdk.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * Gson utility class
 */
public class GsonUtil {
    /**
     * TAG
     */
    private static final String TAG = "GsonUtil";

    /**
     * Transform JSON string into object.
     *
     * @param inValue JSON string
     * @param type output type
     * @return output value
     */
    public static <T> T gson2Param(String inValue, TypeToken<T> type) {
        Log.i(TAG,"start to gson2Param.");
        T outValue = null;
        // Null input returns null without trying to parse.
        if (inValue != null) {
            Gson gson = new Gson();
            try {
                outValue =  gson.fromJson(inValue, type.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Log.e(TAG, "JsonSyntaxException : " + e.getMessage());
                return null;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
            Log.i(TAG,"end to gson2Param.");
        } else {
            Log.e(TAG,"the convert object is null.");
        }
        return outValue;
    }

    /**
     * Transform object into JSON string
     *
     * @param value object
     * @return JSON string
     */
    public static String outValue2Gson(Object value) {
        // A null value gives null, not the JSON text "null".
        Gson gson = null;
        String gsonString = null;
        if (value != null) {
            gson = new Gson();
            gsonString = gson.toJson(value);
        }

        return gsonString;
    }
}
