/*
 * After an IPTV auto-login, the box's account is changed to a different one. The app must log out
 * at the server once, end its process with status 0, and finish the group screen.
 */
package com.huawei.stb.wocloud;

import static org.junit.Assert.assertEquals;

import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.LoadingActivity;

import org.junit.Test;

import stubs.StbConfigProvider;

public class IptvAccountChangeTest extends AppTestBase {
    @Override
    protected String iptvAccount() {
        return "02212345678";
    }

    @Test
    public void anotherIptvAccountLogsTheOldOneOut() throws Exception {
        host.launch(LoadingActivity.class);
        FamilyGroupActivity home = host.await(FamilyGroupActivity.class, 30);

        // awaitExit pumps the host while waiting, so the screens can react to the change before
        // the exit is caught.
        awaitExit(() -> StbConfigProvider.changeAccount(app, "02299999999"));
        assertEquals(1, server.requestCount("/sapi/login?action=logout"));
        // The exit is intercepted, so the test can still see the home activity finishing
        // afterwards.
        host.waitUntil("the screens to close", 10, home::isFinishing);
    }
}
