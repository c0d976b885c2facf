/*
 * Walks the login form through its paths. Pressing BACK during the start check ends the app. Empty
 * and wrong fields each give their toast. A correct login with auto-login ticked reaches the
 * groups, and a restart while online skips the form. After the login state is cleared, the form
 * comes back pre-filled with the saved account.
 */
package com.huawei.stb.wocloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.LoadingActivity;
import com.huawei.stb.wocloud.ui.LoginMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordLoginTest extends AppTestBase {
    /**
     * This holds the current login activity, and it is replaced after each launch, because submit
     * works on whichever form is showing.
     */
    private LoginMainActivity login;

    /**
     * Fills both fields, clicks login, and pumps the host once so the click's handling runs before
     * any toast is awaited.
     */
    private void submit(String account, String password) {
        ((EditText) login.findViewById(R.id.CS_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.CS_password)).setText(password);
        login.findViewById(R.id.loginBtn_rl).performClick();
        host.pump();
    }

    /**
     * Waits up to 20 s for the latest toast to equal the given string resource.
     */
    private void awaitToast(int text) throws Exception {
        String expected = app.getString(text);
        host.waitUntil("toast " + expected, 20, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordLoginChecksItsFieldsAndKeepsTheAutoLoginAccount() throws Exception {
        // BACK before the start screen's check ends the app; no login screen follows.
        host.launch(LoadingActivity.class);
        host.key(KeyEvent.KEYCODE_BACK);
        long back = System.currentTimeMillis();
        // This waits past the start screen's check, about 1.5 s after BACK, to prove that no login
        // screen appears later.
        host.waitUntil("the start screen's check time", 5, () -> System.currentTimeMillis() > back + 1500);
        assertTrue(host.describe(), host.ended());

        host.launch(LoadingActivity.class);
        login = host.await(LoginMainActivity.class, 20);

        // The empty-account case comes first, so each toast can only come from its own submit.
        submit("", "123456");
        awaitToast(R.string.verify_accout_null_str);
        submit("13800000001", "");
        awaitToast(R.string.verify_pwd_null_str);
        submit("13800000001", "wrong");
        awaitToast(R.string.auth_error);

        ((CheckBox) login.findViewById(R.id.autoLogin_cb)).setChecked(true);
        // Auto-login is ticked before the correct submit, so the account is saved for the
        // pre-filled form at the end.
        submit("13800000001", "123456");
        host.await(FamilyGroupActivity.class, 30);

        // While the account is online the next start goes straight to its groups.
        host.launch(LoadingActivity.class);
        // The account is still marked online, so the start screen skips the form.
        host.await(FamilyGroupActivity.class, 20);

        // A new process starts with every account offline; the auto-login account is filled in.
        DatabaseUtil.cleanLoginState();
        // cleanLoginState marks every account offline, so the start screen shows the form again,
        // with the saved account filled in.
        host.launch(LoadingActivity.class);
        login = host.await(LoginMainActivity.class, 20);
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.CS_user_name)).getText().toString());
        assertEquals("123456", ((EditText) login.findViewById(R.id.CS_password)).getText().toString());
    }
}
