/*
 * A login with a wrong password must end in onError, and the error text must carry the server's
 * 401 status.
 */
package com.huawei.stb.cloud;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WrongPasswordTest extends CloudServiceTestBase {
    @Test
    public void wrongPasswordReportsTheServers401() throws Exception {
        service.login(1, USER, "wrong", 1007);
        String e = events.await("onError:", 20);
        assertTrue(e, e.contains("401"));
    }
}
