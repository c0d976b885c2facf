package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;

import java.security.Permission;
import org.junit.Test;

public class LogoutTest extends CloudServiceTestBase {
    @Test
    public void logoutTellsTheServerThenEndsTheProcess() throws Exception {
        login();
        final int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit intercepted");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            service.logout(USER, 1007);
            for (long end = System.currentTimeMillis() + 20000; exitStatus[0] < 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
            }
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
        assertEquals(1, server.requestCount("/sapi/login?action=logout"));
    }
}
