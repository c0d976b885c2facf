package com.huawei.stb.cloud.Util;

import android.content.Context;
import android.database.Cursor;
import android.os.StatFs;

import com.huawei.stb.cloud.Download.DownLoadFileMgr;

import java.io.File;

/**
 * Frees cache storage by deleting cached originals.
 */
public final class ClearUtil {
    private static final String TAG = "ClearUtil";

    /**
     * Free bytes the cache storage must keep before another original is downloaded.
     */
    private static final long MIN_FREE_SPACE = 50L * 1024 * 1024;

    private ClearUtil() {
    }

    /**
     * When the storage holding the cache (DownLoadFileMgr.mMediaDir) has less than
     * MIN_FREE_SPACE free, deletes cached originals of every account, one row of
     * DatabaseUtil.getClearMediaList at a time, until there is enough, and clears MEDIAURLLOCAL of
     * each row whose file is gone. Thumbnail files ("th" names) are kept. Returns true when the
     * storage then has enough free space.
     */
    public static boolean clearRomOnNoStorageSpace(Context ctx) {
        if (getFreeSpace() >= MIN_FREE_SPACE) {
            return true;
        }
        Log.D(TAG, "low storage, clear cached originals");
        Cursor cursor = DatabaseUtil.getClearMediaList(ctx);
        if (cursor != null) {
            try {
                while (getFreeSpace() < MIN_FREE_SPACE && cursor.moveToNext()) {
                    String localUrl = cursor.getString(cursor.getColumnIndex("MEDIAURLLOCAL"));
                    if (StringUtils.isEmpty(localUrl)) {
                        continue;
                    }
                    FileBuilderUtil.deleteOriCacheFile(localUrl, false);
                    if (!new File(localUrl).exists()) {
                        DatabaseUtil.clearUserMediaLocalUrl(
                                cursor.getString(cursor.getColumnIndex("MEDIAURL")), ctx,
                                cursor.getInt(cursor.getColumnIndex("ACCOUNTID")));
                    }
                }
            } finally {
                CloseUtils.closeCursor(cursor);
            }
        }
        return getFreeSpace() >= MIN_FREE_SPACE;
    }

    private static long getFreeSpace() {
        StatFs sf = new StatFs(DownLoadFileMgr.mMediaDir);
        return (long) sf.getAvailableBlocks() * sf.getBlockSize();
    }
}
