package com.huawei.stb.wocloud.manager;

import com.huawei.stb.cloud.Download.DownLoadFileMgr;

import java.io.File;

/**
 * Where the app keeps its thumbnail files: the cloud service's cache directory
 * (DownLoadFileMgr, which follows removable storage), as a prefix ending in a separator, so that
 * ThumbnailManager can append a file name to it.
 */
public class CacheManager {

    private static CacheManager mInstance = null;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new CacheManager();
        }
        return mInstance;
    }

    public String getCacheDir() {
        File dir = new File(DownLoadFileMgr.getCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
