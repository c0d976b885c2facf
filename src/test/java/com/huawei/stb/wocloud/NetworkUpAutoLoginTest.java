/*
 * Saves an auto-login account directly in the database, then reports ethernet as connected and
 * sends the ethernet state broadcast. The app must log that account in with no screen open.
 */
package com.huawei.stb.wocloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.stb.cloud.aidl.AccountInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NetworkUpAutoLoginTest extends AppTestBase {
    @Test
    public void theSavedAutoLoginAccountLogsInWhenTheNetworkComesUp() throws Exception {
        // Saved as the login screen saves a ticked "auto login" account.
        AccountInfo saved = new AccountInfo();
        saved.setAccountName("13800000001");
        saved.setPassword("123456");
        saved.setProductType(1007);
        saved.setLoginType(1);
        // replaceOrInsertAccount puts the account in place as if the login screen had saved it,
        // without logging in.
        DataBaseUtil.replaceOrInsertAccount(app, saved);

        // The box's ethernet comes up.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager must report ethernet as CONNECTED before the broadcast,
        // because the receiver checks the network state it reads.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent("android.net.ethernet.ETH_STATE_CHANGED"));
        host.waitUntil("the account online", 30, () -> {
            // The product type is passed as the string "1007", matching setProductType(1007)
            // above.
            AccountInfo ai = DataBaseUtil.queryActiveAccountInfo(app, "1007");
            return ai != null && ai.isLogined();
        });
    }
}
