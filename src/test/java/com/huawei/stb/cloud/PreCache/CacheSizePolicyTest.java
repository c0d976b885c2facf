package com.huawei.stb.cloud.PreCache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.stb.cloud.Download.DownLoadFileMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServiceHost;

/**
 * The pre-cache's cache-size policy: the size of the cache dir comes from the native library
 * ("du -sh"), in megabytes with its decimals, against the configured limit.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheSizePolicyTest {
    @Test
    public void cacheOverItsLimitIsOverloaded() throws Exception {
        // The cache dir of the box's storage, as the running service sets it up.
        ServiceHost.serviceFor(new Intent("com.huawei.stb.cloud.IWoCloudService"));
        File dir = new File(DownLoadFileMgr.getCacheDir());
        dir.mkdirs();
        byte[] data = new byte[1536 * 1024];
        new Random(1).nextBytes(data);
        FileOutputStream out = new FileOutputStream(new File(dir, "th_1_1_phone_a.jpg"));
        out.write(data);
        out.close();

        CacheFileMgr policy = CacheFileMgr.getInstance();
        policy.setTotalSpace(1);
        assertTrue(policy.isOverLoad());
        policy.setTotalSpace(2);
        assertFalse(policy.isOverLoad());
    }
}
