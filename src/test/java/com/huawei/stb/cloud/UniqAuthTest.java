/*
 * Calls the unified-auth requests without logging in first: fetching a bind code, listing bound
 * app users, unbinding one, and reading backup info and account auth. Each result is read from the
 * event the service reports.
 */
package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UniqAuthTest extends CloudServiceTestBase {
    @Test
    public void bindingBackupAndAuthShowTheServersData() throws Exception {
        service.reqBindCode(1007);
        assertEquals("onEvent:EVENTTYPE_GET_UNIQAUTH_BINDSTR,BIND-4821",
                events.await("onEvent:EVENTTYPE_GET_UNIQAUTH_BINDSTR", 20));
        service.reqBindList(1007);
        // Every id in the list is followed by a comma, including the last one.
        assertEquals("onBindListComplete:app-user-1,app-user-2,", events.await("onBindListComplete", 20));
        service.reqUnBind("app-user-1", 1007);
        events.await("onEvent:EVENTTYPE_GET_UNIQAUTH_UNBIND,000000", 20);
        service.reqBindList(1007);
        // After app-user-1 is unbound, the same list request returns only app-user-2.
        assertEquals("onBindListComplete:app-user-2,", events.await("onBindListComplete", 20));
        service.reqBackupInfo(1007);
        assertEquals("onBackupInfoComplete:13800000001,123456,http://127.0.0.1", events.await("onBackupInfoComplete", 20));
        service.accountAuth(1007);
        // Only the presence of resultCode is checked, so the exact auth reply is not fixed by this
        // test.
        assertTrue(events.await("onEvent:EVENTTYPE_REQUEST_ACCOUNT_AUTH", 20).contains("resultCode"));
    }
}
