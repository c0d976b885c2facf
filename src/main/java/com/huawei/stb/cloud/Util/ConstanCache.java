package com.huawei.stb.cloud.Util;

/**
 * Where the media cache may live.
 */
public final class ConstanCache {

    private ConstanCache() {
    }

    /**
     * Cache roots in priority order: the USB disks FileBuilderUtil probes, then the app's own data
     * directory, which always exists. That one is the parent of getFilesDir(), because
     * DownLoadFileMgr keeps /data caches in its "files" sub-directory, where openFileOutput
     * writes. Needs ContextUtil to hold the app context.
     */
    public static String[] getCacheDirList() {
        String appDir = ContextUtil.getSingleton().getContext().getFilesDir().getParent();
        return new String[] { "/mnt/sda/sda1", "/mnt/sdb/sdb1", "/mnt/sdc/sdc1", appDir };
    }
}
