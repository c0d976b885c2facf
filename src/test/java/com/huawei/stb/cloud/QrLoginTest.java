/*
 * Hands the service a QR-login reply as JSON carrying a session id, user id, login name and access
 * token, then waits for onLoginCompleted and checks that the reply's session id is the one now in
 * use.
 */
package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QrLoginTest extends CloudServiceTestBase {
    @Test
    public void qrLoginReplyLogsIn() throws Exception {
        String reply = "{\"responsetime\":\"" + System.currentTimeMillis() + "\",\"data\":{\"jsessionid\":\"qr-session\","
                + "\"userid\":\"10001\",\"login\":\"" + USER + "\",\"access_token\":\"qr-token\"}}";
        service.swipQRLoginRequest(reply, 1007);
        events.await("onLoginCompleted:", 20);
        assertEquals("qr-session", sessionId());
    }
}
