/*
 * Reads a broadband account name from a content provider at a fixed URI and returns it cut to at
 * most 11 characters. It has one static method and keeps no state between calls.
 */
package com.huawei.homecloud.sdk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * get broadband code according local user
 */
public class BroadBandAccoutInfo {
    /**
     * TAG
     */
    private static final String TAG = "BroadBandAccoutInfo";

    /**
     * Returns "" when the context or its resolver is null. Returns null when the query gives no
     * cursor or no rows. Otherwise it returns the "value" column of the last row, shortened to 11
     * characters.
     */
    public static String getBroadBandAccout(Context context) {
        String accountInfo = "";
        if (context == null || context.getContentResolver() == null) {
            Log.d(TAG, "can't get the context or ContentResolver");
            return accountInfo;
        }

        Log.d(TAG, "start getBroadBandAccout()....");
        String accountValue = null;
        Uri uri = Uri.parse("content://stbconfig/authentication/username");
        Cursor mCursor = context.getContentResolver().query(uri, null, null, null, null);
        if (mCursor != null) {
            Log.d(TAG, "getBroadBandAccout()    mCursor != null.....");
            // Each row overwrites accountValue, so only the last row's value is kept.
            while (mCursor.moveToNext()) {
                accountValue = mCursor.getString(mCursor.getColumnIndex("value"));
            }
            mCursor.close();
        }
        Log.d(TAG, "getBroadBandAccout()    accountValue==" + accountValue);
        // Example: for a 14-character value, only characters 0 to 10 are kept. A null value, or
        // one of 11 characters or fewer, is returned unchanged.
        if (accountValue != null && accountValue.length() > 11) {
            accountInfo = accountValue.substring(0, 11);
        } else {
            accountInfo = accountValue;
        }

        return accountInfo;
    }
}
