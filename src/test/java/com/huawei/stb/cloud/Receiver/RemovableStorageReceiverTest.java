package com.huawei.stb.cloud.Receiver;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;

import com.huawei.stb.cloud.Download.DownLoadFileMgr;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServiceHost;

@RunWith(RobolectricTestRunner.class)
public class RemovableStorageReceiverTest {
    /** A USB disk the cache was set to goes away: the cache dir returns to the box's own storage. */
    @Test
    public void unmountRefreshesTheCacheDir() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceHost.serviceFor(new Intent("com.huawei.stb.cloud.IWoCloudService"));
        File usb = new File(app.getCacheDir(), "usb");
        usb.mkdirs();
        DownLoadFileMgr.mCacheDir = usb.getPath();

        // The system's broadcast carries the disk's file: URI; Robolectric registers the manifest
        // receiver without the filter's data scheme, so it is handed to that receiver here.
        Intent unmounted = new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(usb));
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(unmounted)) {
            receiver.onReceive(app, unmounted);
        }
        String expected = app.getFilesDir().getParent() + "/thumb";
        for (int i = 0; i < 50 && !expected.equals(DownLoadFileMgr.mCacheDir); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(expected, DownLoadFileMgr.mCacheDir);
    }
}
