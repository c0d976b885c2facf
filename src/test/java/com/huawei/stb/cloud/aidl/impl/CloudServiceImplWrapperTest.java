/*
 * Drives CloudServiceImplWrapper from worker threads while its bind to the service is still under
 * way. Calls made before the bind completes must still reach the service, and their replies must
 * reach the registered listeners. All listeners write into one queue, and next() reads it while
 * idling the main looper so that connection callbacks and listener calls posted there can run. The
 * final check confirms the deferred calls ran on their own and did not repeat the login.
 */
package com.huawei.stb.cloud.aidl.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.stb.cloud.CloudServiceTestBase;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class CloudServiceImplWrapperTest extends CloudServiceTestBase {
    /**
     * Each listener adds one line here, as the method name or kind followed by its payload or
     * code, so tests compare plain strings.
     */
    private final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<String>();

    @Test
    public void callsMadeWhileTheBindIsUnderWayReachTheServiceAndTheListeners() throws Exception {
        // The wrapper is a singleton, so setApplicationContext must be called before any request
        // that needs to bind.
        final CloudServiceImplWrapper wrapper = CloudServiceImplWrapper.getSingleton();
        wrapper.setApplicationContext(app);
        wrapper.registerLoginListener(new CloudServiceImplWrapper.OnLoginListener() {
            public void onLoginCompleted(String account, int type) { heard.add("login " + account); }
            public void onError(int code, String desc) { heard.add("error " + code); }
            public void onLogoutCompleted(String account, int type) { }
        });
        wrapper.registerReqStorageSpaceListener(new CloudServiceImplWrapper.OnRequestStorageSpaceListener() {
            public void onEvent(String method, String jsn) { heard.add(method + " " + jsn); }
            public void onError(int code, String desc) { heard.add("error " + code); }
        });
        wrapper.registerReqHeadPicListener(new CloudServiceImplWrapper.OnRequestHeadPicListener() {
            public void onEvent(String method, String jsn) { heard.add(method + " " + jsn); }
            public void onError(int code, String desc) { heard.add("error " + code); }
        });
        wrapper.registerReqFriendsInfosListener(new CloudServiceImplWrapper.OnReqFriendsInfosListener() {
            public void onEvent(String method, String jsn) { heard.add(method + " " + jsn); }
        });

        // Called off the main thread, the bind completes only when the main looper runs.
        onWorker(new Runnable() {
            public void run() {
                // onWorker joins the thread as soon as login returns; the login result itself
                // arrives later through the listener.
                wrapper.login(1, USER, "123456", 1007);
            }
        });
        assertEquals("login " + USER, next());

        // Disconnecting drops the binding, so the three requests below are made while the wrapper
        // is binding again.
        wrapper.disconnect();
        // The session is read before disconnecting and kept in a final local so the anonymous
        // Runnable can use it.
        final String session = sessionId();
        onWorker(new Runnable() {
            public void run() {
                wrapper.reqStorageSpace(session, 1007);
                wrapper.reqHeadPic(session, 1007);
                wrapper.reqFriendsId(session, "2001", 1007);
            }
        });
        // The head-picture URL comes by broadcast, and the same string is expected as the payload
        // of the head-pic listener event.
        String downloadUrl = awaitBroadcast("com.woCloud.BroadcastReceiver.headPicDownloadUrl")
                .getStringExtra("HEADPIC_DOWNLOAD_URL");
        assertTrue(downloadUrl.contains("thumbnail=100x100"));
        // The three answers come in the order the server's replies do.
        List<String> answers = Arrays.asList(next(), next(), next());
        // containsAll ignores order, since the replies can finish in any order; for example
        // storage may arrive after friends.
        assertTrue(answers.toString(), answers.containsAll(Arrays.asList("EVENTTYPE_REQUEST_STORAGE_SPACE 5GB#1GB",
                "EVENTTYPE_REQUEST_HEAD_PIC " + downloadUrl, "EVENTTYPE_GET_GROUP_FRIENDS_INFOS true")));
        // One login: the deferred calls ran themselves, not a replay of the login.
        assertEquals(1, server.requestCount("/sapi/login?action=login&"));
    }

    /**
     * Runs r on a fresh thread and waits for it to end, so the calls are made off the main thread
     * but finish before the test goes on.
     */
    private static void onWorker(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    /**
     * Polls the queue in 100 ms slots for up to 20 s, idling the main looper before each poll, and
     * returns the first line heard; if nothing arrives, it fails with an AssertionError.
     */
    private String next() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            String s = heard.poll(100, TimeUnit.MILLISECONDS);
            if (s != null) {
                return s;
            }
        }
        throw new AssertionError("nothing heard");
    }
}
