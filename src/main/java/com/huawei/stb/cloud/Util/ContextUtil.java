/*
 * Holds one process-wide application Context, and clears download state by cancelling every
 * download before deleting the cache directory, the screen path and a fixed app files directory.
 * getSingleton creates the instance lazily with no synchronization. getContext returns null until
 * init has been called.
 */
package com.huawei.stb.cloud.Util;

import android.content.Context;

import com.huawei.stb.cloud.Download.DownLoadFileMgr;
import com.huawei.stb.cloud.Download.DownloadMgr;

public final class ContextUtil {
    private static final String TAG = "ContextUtil";

    private Context context;
    private static ContextUtil mCtxUtil = null;

    private ContextUtil() {
    }

    public static ContextUtil getSingleton() {
        if (mCtxUtil == null) {
            mCtxUtil = new ContextUtil();
        }
        return mCtxUtil;
    }

    public void init(Context ctx) {
        this.context = ctx;
    }

    public void clearFiles() {
        Log.D(TAG, "clear ");
        DownloadMgr.getSingleton().cancelAll();
        String path = DownLoadFileMgr.getCacheDir();
        Log.D(TAG, "delete path ==" + path + "===" + DownLoadFileMgr.getScreenPath());
        FileBuilderUtil.deleteFile(path);
        FileBuilderUtil.deleteFile(DownLoadFileMgr.getScreenPath());
        FileBuilderUtil.deleteFile("/data/data/com.huawei.iptv.stb.cloud/files");
    }

    public Context getContext() {
        return context;
    }

}
