package com.huawei.stb.cloud.Util;

import android.database.Cursor;

/**
 * Closes resources without failing on null or already closed ones.
 */
public class CloseUtils {
    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
