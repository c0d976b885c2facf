package com.huawei.stb.cloud.Util;

import android.content.Context;
import android.os.StatFs;

/**
 * Storage figures of the device.
 */
public class SystemInfoUtils {

    private Context mContext;

    public SystemInfoUtils(Context context) {
        mContext = context;
    }

    /**
     * Internal storage (ROM) holding the app's files, in bytes: [0] available, [1] total,
     * [2] used.
     */
    public long[] getRomMemroy() {
        StatFs sf = new StatFs(mContext.getFilesDir().getPath());
        long blockSize = sf.getBlockSize();
        long total = sf.getBlockCount() * blockSize;
        long available = sf.getAvailableBlocks() * blockSize;
        long used = total - sf.getFreeBlocks() * blockSize;
        return new long[] { available, total, used };
    }
}
