/*
 * Sets up each cloud-service test by starting CloudServer and pointing the service at it through a
 * system property. It also installs the config provider value, binds the service through
 * ServiceHost and registers a CloudEvents listener. The property and provider are set before the
 * binding. Subclasses then call login, query the content provider, poll it with awaitRows, and
 * wait for callbacks or broadcasts.
 */
package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.stb.cloud.aidl.ICloudService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.CloudServer;
import stubs.ServiceHost;
import stubs.StbConfigProvider;

/**
 * The cloud service as other apps and the screens reach it: through its AIDL binder, against the
 * stand-in server. The service keeps its state in statics, so each job's test is a class of its own
 * (each test class runs in a fresh JVM).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudServiceTestBase {
    protected static final String USER = "13800000001";
    protected CloudServer server;
    protected ICloudService service;
    protected Application app;
    /**
     * One CloudEvents per test instance, registered in setUp, so each test sees only the events
     * that follow its own setup.
     */
    protected final CloudEvents events = new CloudEvents();

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start(0);
        System.setProperty("wocloud.server", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        StbConfigProvider.install("02212345678");
        Intent intent = new Intent("com.huawei.stb.cloud.IWoCloudService");
        // onBind returns the raw binder, and asInterface wraps it as the ICloudService the tests
        // call.
        service = ICloudService.Stub.asInterface(ServiceHost.serviceFor(intent).onBind(intent));
        service.registerCloudCallback(events);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The selection is raw SQL with no arguments, so callers quote string values themselves, as
     * login does with NAME = '...'.
     */
    protected Cursor query(String table, String selection) {
        return app.getContentResolver().query(
                Uri.parse("content://com.huawei.stb.wocloud.provider/" + table), null, selection, null, null);
    }

    /** Polls a provider query until it has the count of rows, running the main looper meanwhile. */
    protected Cursor awaitRows(String table, String selection, int count, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            ShadowLooper.idleMainLooper();
            Cursor c = query(table, selection);
            if (c != null && c.getCount() == count) {
                return c;
            }
            if (c != null) {
                c.close();
            }
            assertTrue(table + " " + selection + " never had " + count + " rows", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    protected int login() throws Exception {
        // A return of 0 means the request was accepted. The result arrives as the onLoginCompleted
        // callback, after which the new account's ACCOUNTID is read from the Account table.
        assertEquals(0, service.login(1, USER, "123456", 1007));
        events.await("onLoginCompleted:" + USER, 20);
        Cursor account = query("Account", "NAME = '" + USER + "'");
        assertTrue(account.moveToFirst());
        return account.getInt(account.getColumnIndex("ACCOUNTID"));
    }

    protected String sessionId() {
        // Gives an empty string when no session id has been stored.
        return app.getSharedPreferences("WO_SESSIONID", 0).getString("SESSIONID", "");
    }

    /**
     * Scans every broadcast the application has recorded, so one sent before the call also
     * matches. It gives up after 20 s.
     */
    protected Intent awaitBroadcast(String action) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(i.getAction())) {
                    return i;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no broadcast " + action);
    }
}
