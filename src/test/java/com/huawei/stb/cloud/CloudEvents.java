/*
 * Records calls from the cloud service as text in a blocking queue so tests can wait for
 * particular ones. Callbacks the tests use format their arguments as "method:arg,arg", and the
 * others have empty bodies and record nothing. await drains the queue while running Robolectric's
 * main looper, so work posted to the main thread keeps going while a test waits.
 */
package com.huawei.stb.cloud;

import static org.junit.Assert.assertNotNull;

import com.huawei.stb.cloud.aidl.AlbumBindInfo;
import com.huawei.stb.cloud.aidl.BackupInfo;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.aidl.NetProgressInfo;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** A registered service callback that records what it is told, as "method:arg,arg". */
public class CloudEvents extends ICloudCallListener.Stub {
    /**
     * A blocking queue, so events added from any thread reach the waiting test in arrival order.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();

    /** Waits for the next event that starts with the prefix, running the main looper meanwhile. */
    public String await(String prefix, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            String e = events.poll(100, TimeUnit.MILLISECONDS);
            if (e != null && e.startsWith(prefix)) {
                return e;
            }
        }
        assertNotNull("no " + prefix, null);
        return null;
    }

    private void add(String e) {
        events.add(e);
    }

    public void onShare(String a, String f) { add("onShare:" + a + "," + f); }
    public void onLoginCompleted(String a, int t) { add("onLoginCompleted:" + a + "," + t); }
    public void onLogoutCompleted(String a, int t) { add("onLogoutCompleted:" + a + "," + t); }
    /**
     * Empty callbacks like this one add nothing, so await can never match them.
     */
    public void onMediaInfo(String a, int t) { }
    public void onDeleteFinished(int r) { }
    public void onDownloadFinished(MediaInfo mi, boolean thumb) { }
    public void onGetRegVerifyCodeCompleted(String a, int t) { }
    public void onRegisterCompleted(String a, int t) { }
    public void onError(int code, String desc) { add("onError:" + code + "," + desc); }
    public void onNextRequest(int t) { }
    public void onUploadReflush(int n, int p, String s) { }
    public void onCancelUpload(int r, String p, int t) { }
    public void onEvent(String name, String payload) { add("onEvent:" + name + "," + payload); }
    public void onDownloadThumbComplete(int id) { add("onDownloadThumbComplete:" + id); }
    public void onDownloadSceenComplete(int id) { add("onDownloadSceenComplete:" + id); }
    public void onUploadReportProgress(int m, String a, NetProgressInfo npi) { }
    public void onGetQQalumbSetNum(int a, int p) { }
    public void onGetPhotoByAblum(int c, String a, int p) { }
    /**
     * Joins the account, password and portal of the backup info, so a test can match the whole
     * triple as one string.
     */
    public void onBackupInfoComplete(String e, BackupInfo b) {
        add("onBackupInfoComplete:" + b.getAccount() + "," + b.getPassword() + "," + b.getPortal());
    }
    /**
     * Puts a comma after every id, so ids 1 and 2 give "onBindListComplete:1,2,".
     */
    public void onBindListComplete(String e, List<AlbumBindInfo> list) {
        StringBuilder sb = new StringBuilder("onBindListComplete:");
        for (AlbumBindInfo info : list) {
            sb.append(info.getAppUserId()).append(',');
        }
        add(sb.toString());
    }
}
