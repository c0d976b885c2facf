package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Parcel;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.aidl.FolderInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import stubs.ProcessExit;

/** Another app on the box using the SDK library: log in, read the account and its media, log off. */
public class SdkInterfaceTest extends CloudServiceTestBase {
    @Test
    public void appLogsInReadsMediaAndLogsOff() throws Exception {
        final LinkedBlockingQueue<String> logins = new LinkedBlockingQueue<String>();
        CloudServiceSdkInterface.getInstance().registerCallBackInterface(new CloudCallBackInterface() {
            public void onError(int errCode) { }
            public void loginComplete(String userName, int cloudType) { logins.add(userName + "," + cloudType); }
            public void registerComplete(String userName, int cloudType) { }
            public void deleteFinish(int cloudType) { }
            public void getRegVerifyCodeComplete(String codeMsg, int cloudType) { }
            public void onUploadReflush(int status, int curResult, String sourceSize) { }
            public void onCancelUpload(int mode, String file, int cloudtype) { }
        });
        AccountInfo ai = new AccountInfo();
        ai.setAccountName(USER);
        ai.setPassword("123456");
        CloudServiceSdkInterface.login(app, 1007, ai);
        String login = null;
        for (int i = 0; i < 200 && login == null; i++) {
            ShadowLooper.idleMainLooper();
            login = logins.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(USER + ",1007", login);

        AccountInfo stored = CloudServiceSdkInterface.queryAccountInfo(app, 1007, USER);
        assertEquals("123456", stored.getPassword());
        assertTrue(stored.isLogined());
        // The family groups' shared media arrive with the sync that follows the login.
        Cursor account = query("Account", "NAME = '" + USER + "'");
        account.moveToFirst();
        awaitRows(DatabaseUtil.getMediaTableName(app, account.getInt(0)), "FRIENDACCOUNTNAME != 0", 7, 20);
        assertEquals(account.getInt(0), CloudServiceSdkInterface.getActiveAccount(app));
        account.close();

        List<FolderInfo> folders = CloudServiceSdkInterface.getMediaFolderInfo(app, 3);
        assertEquals(5, folders.size());
        FolderInfo zhang = folders.get(0);
        assertEquals("Zhang Wei", zhang.getDisplayName());
        assertEquals(3, zhang.getpCount());
        // A folder handed to another process keeps its new mark.
        zhang.setNew(true);
        Parcel parcel = Parcel.obtain();
        zhang.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(FolderInfo.CREATOR.createFromParcel(parcel).isNew());
        List<MediaInfo> shared = CloudServiceSdkInterface.getMediaList(app, 3, "Zhang Wei", 0, null);
        assertEquals("dinner.jpg", shared.get(0).getMediaName());
        assertEquals(3, shared.size());
        assertEquals(3, CloudServiceSdkInterface.getMediaList(app, 3, "Zhang Wei", 0, zhang.getSharedAccount()).size());
        assertEquals(7, CloudServiceSdkInterface.getStatics(app, 3, "0", false));
        // Nothing is cached yet, so the cache dir of a picture is its address on the server.
        assertEquals(shared.get(0).getMediaUrl(), CloudServiceSdkInterface.getCacheDir(shared.get(0), app));

        // Logging off removes the account here and logs out at the server, after which the
        // service ends the process (held back here).
        assertEquals(0, ProcessExit.await(() -> {
            assertEquals(0, CloudServiceSdkInterface.logoff(app, 1007, USER));
            assertNull(CloudServiceSdkInterface.queryAccountInfo(app, 1007, USER));
            return null;
        }, () -> { }, 20));
        assertEquals(1, server.requestCount("/sapi/login?action=logout"));
    }
}
