/*
 * Runs the Wo SDK end to end against a local stub cloud server. setUp starts the stub, points the
 * wocloud.server property at its base URL and installs a listener that queues each reply as
 * "requestID|body". send issues one request through WoServiceFacade and waits for the matching
 * reply. One test logs in, then lists groups with the session id and group shares with the access
 * token. The other checks that a wrong password and an unknown session both come back as error
 * 401.
 */
package com.huawei.homecloud.sdk.service.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.huawei.homecloud.sdk.resultlistener.ActionListener;
import com.huawei.homecloud.sdk.service.ErrResultObj;
import com.huawei.homecloud.sdk.service.ServiceParam;
import com.huawei.homecloud.sdk.service.wo.param.GroupSharedSlowSyncParam;
import com.huawei.homecloud.sdk.service.wo.param.GroupSlowSyncParam;
import com.huawei.homecloud.sdk.service.wo.param.LoginParam;
import com.huawei.homecloud.sdk.service.wo.param.WoParam;
import com.huawei.homecloud.sdk.service.wo.result.GroupSharedSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.GroupSlowSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.LoginResult;
import com.huawei.homecloud.sdk.service.wo.result.WoResultParser;
import com.huawei.homecloud.sdk.servicemanager.ServiceManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.CloudServer;

/** The SDK's own path: facade, request queue and threads, HTTP client, listener, result classes. */
@RunWith(RobolectricTestRunner.class)
public class WoServiceFacadeTest {
    private CloudServer server;
    /**
     * The SDK's callback thread fills it and the test thread drains it; the blocking queue hands
     * each reply across the two threads.
     */
    private final LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<String>();
    private final WoResultParser parser = new WoResultParser();

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start(0);
        System.setProperty("wocloud.server", server.getBaseUrl());
        ServiceManager.getSMInstance().setActionListener(new ActionListener() {
            @Override
            public String doResult(int requestID, String resObj, ServiceParam param) {
                replies.add(requestID + "|" + resObj);
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        // Cleared so that later tests do not reach a stopped server through a stale URL.
        System.clearProperty("wocloud.server");
        server.stop();
    }

    /**
     * Fires one request and blocks up to 20 seconds for its reply. A reply such as "11112|{...}"
     * is checked to start with the sent type 11112, and "{...}" is returned.
     */
    private String send(int type, WoParam param) throws InterruptedException {
        new WoServiceFacade().doService(type, param, 5);
        String reply = replies.poll(20, TimeUnit.SECONDS);
        assertNotNull("no reply to " + type, reply);
        assertEquals(String.valueOf(type), reply.substring(0, reply.indexOf('|')));
        return reply.substring(reply.indexOf('|') + 1);
    }

    private LoginResult login(String user, String password) throws InterruptedException {
        LoginParam param = new LoginParam();
        param.setUserName(user);
        param.setUserPwd(password);
        param.setSyncDeviceId("00:11:22:33:44:55");
        String body = send(11112, param);
        // checkErr gives null for a body without an error, so a failed login stops here rather
        // than later in parsing.
        assertNull(parser.checkErr(body));
        return parser.responseParser(body, new TypeToken<LoginResult>() {});
    }

    @Test
    public void loginReturnsSessionAndGroupListsFollowIt() throws Exception {
        LoginResult login = login("13800000001", "123456");
        assertNotNull(login.getJsessionid());

        GroupSlowSyncParam groups = new GroupSlowSyncParam();
        groups.setSessionId(login.getJsessionid());
        groups.setLimit(3000);
        // Sent with the session id from the login; the stub's group list is expected to hold two
        // groups, the first with id 2001.
        GroupSlowSyncResult groupResult = parser.responseParser(send(11140, groups),
                new TypeToken<GroupSlowSyncResult>() {});
        assertEquals(2, groupResult.data.groups.length);
        assertEquals("2001", groupResult.data.groups[0].id);

        // The app sends the access token as the session cookie of this list.
        GroupSharedSlowSyncParam shared = new GroupSharedSlowSyncParam();
        shared.setSessionId(login.getAccess_token());
        shared.setLimit(3000);
        GroupSharedSyncResult sharedResult = parser.responseParser(send(11136, shared),
                new TypeToken<GroupSharedSyncResult>() {});
        // The stub is expected to return seven shared files, the first with id 7001.
        assertEquals(7, sharedResult.data.groupshareds.length);
        assertEquals("7001", sharedResult.data.groupshareds[0].id);
    }

    @Test
    public void wrongPasswordAndStaleSessionComeBackAs401() throws Exception {
        LoginParam param = new LoginParam();
        param.setUserName("13800000001");
        param.setUserPwd("wrong");
        ErrResultObj err = parser.checkErr(send(11112, param));
        assertEquals("401", err.getErrCode());

        GroupSlowSyncParam groups = new GroupSlowSyncParam();
        // A session the stub never issued must get the same 401 as a wrong password.
        groups.setSessionId("no-such-session");
        assertEquals("401", parser.checkErr(send(11140, groups)).getErrCode());
    }
}
