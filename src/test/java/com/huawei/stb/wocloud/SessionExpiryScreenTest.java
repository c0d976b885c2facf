/*
 * Checks that a session the server forgets closes the app's screens and that the next start logs
 * the box's IPTV account in again by itself. The test drops the server's sessions, calls the
 * product's keep-alive through reflection instead of waiting for its timer, and waits for the
 * family-group screen to finish. It then compares the server's login request count before and
 * after a fresh launch.
 */
package com.huawei.stb.wocloud;

import static org.junit.Assert.assertTrue;

import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.LoadingActivity;

import java.lang.reflect.Method;

import org.junit.Test;

public class SessionExpiryScreenTest extends AppTestBase {
    @Override
    protected String iptvAccount() {
        return "02212345678";
    }

    @Test
    public void anExpiredSessionClosesTheScreensAndTheNextStartLogsInAgain() throws Exception {
        host.launch(LoadingActivity.class);
        FamilyGroupActivity home = host.await(FamilyGroupActivity.class, 30);

        server.dropSessions();
        // The keep-alive runs every 3 minutes; run it now.
        Object product = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(1007));
        // getDeclaredMethod finds the method by its exact name whatever its access; setAccessible
        // lets it be invoked from here.
        Method keepAlive = product.getClass().getDeclaredMethod("requsetSessionID");
        keepAlive.setAccessible(true);
        keepAlive.invoke(product);
        host.waitUntil("the screens to close", 20, home::isFinishing);

        // The box's account logs in again at the next start; without it the login screen comes.
        int logins = server.requestCount("/sapi/login?action=login");
        host.launch(LoadingActivity.class);
        host.await(FamilyGroupActivity.class, 30);
        // A count above the earlier one proves a new login call rather than a reused session.
        assertTrue(server.requestCount("/sapi/login?action=login") > logins);
    }
}
