/*
 * Logs in, then runs logout inside ProcessExit.await, which returns the exit status the service
 * ends the process with (0 expected), and checks that the server saw exactly one logout request.
 */
package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubs.ProcessExit;

public class LogoutTest extends CloudServiceTestBase {
    @Test
    public void logoutTellsTheServerThenEndsTheProcess() throws Exception {
        login();
        assertEquals(0, ProcessExit.await(() -> {
            service.logout(USER, 1007);
            return null;
        }, () -> { }, 20));
        assertEquals(1, server.requestCount("/sapi/login?action=logout"));
    }
}
