/*
 * Logs in through the login form, then presses logout on the group screen. The app must send one
 * logout to the server, end its process with status 0, and leave no Account row for that name.
 */
package com.huawei.stb.wocloud;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.LoadingActivity;
import com.huawei.stb.wocloud.ui.LoginMainActivity;

import org.junit.Test;

public class LogoutScreenTest extends AppTestBase {
    @Test
    public void logoutClearsTheAccountTellsTheServerAndEndsTheApp() throws Exception {
        // With no IPTV account set in the base class, the start screen leads to the login form
        // instead of logging in by itself.
        host.launch(LoadingActivity.class);
        LoginMainActivity login = host.await(LoginMainActivity.class, 20);
        ((EditText) login.findViewById(R.id.CS_user_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.CS_password)).setText("123456");
        login.findViewById(R.id.loginBtn_rl).performClick();
        FamilyGroupActivity home = host.await(FamilyGroupActivity.class, 30);
        // Waiting for the group text makes sure the sync has filled the screen before logout is
        // pressed.
        host.waitUntil("the groups", 30, () -> host.describe().contains("Family"));

        awaitExit(() -> home.findViewById(R.id.logout_btn).performClick());
        assertEquals(1, server.requestCount("/sapi/login?action=logout"));
        // The Account table is read through the content provider URI, the same path the app uses,
        // after the process exit has been caught.
        Cursor accounts = app.getContentResolver().query(Uri.parse("content://com.huawei.stb.wocloud.provider/Account"),
                null, "NAME = '13800000001'", null, null);
        assertEquals(0, accounts.getCount());
    }
}
