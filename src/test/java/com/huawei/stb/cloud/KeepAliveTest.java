/*
 * Checks that once the server has dropped its sessions, the product's keep-alive request ends the
 * session. The request is reached by reflection on the product's private method, and the test
 * expects the expiry broadcast and the logged-in account no longer marked ONLINE.
 */
package com.huawei.stb.cloud;

import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import java.lang.reflect.Method;
import org.junit.Test;

public class KeepAliveTest extends CloudServiceTestBase {
    @Test
    public void keepAliveEndsAnExpiredSession() throws Exception {
        int accountId = login();
        server.dropSessions();
        Object product = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(1007));
        Method keepAlive = product.getClass().getDeclaredMethod("requsetSessionID");
        keepAlive.setAccessible(true);
        keepAlive.invoke(product);
        awaitBroadcast("com.huawei.stb.wocloud.sessionExpired");
        // Zero rows with ONLINE = 1 for this id means the account was marked offline within 5 s.
        awaitRows("Account", "ACCOUNTID = " + accountId + " AND ONLINE = 1", 0, 5);
    }
}
