package com.huawei.stb.wocloud;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.AppHost;
import stubs.CloudServer;
import stubs.ProcessExit;
import stubs.StbConfigProvider;

/**
 * The app as its user meets it on a TV-sized screen, against the stand-in server. The app keeps its
 * state in statics, so each job's test is a class of its own (each test class runs in a fresh JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public abstract class AppTestBase {
    protected CloudServer server;
    protected Application app;
    protected final AppHost host = new AppHost();

    /** The set-top box's IPTV account; "" for none. */
    protected String iptvAccount() {
        return "";
    }

    @Before
    public void startStandIns() throws Exception {
        server = CloudServer.start(0);
        System.setProperty("wocloud.server", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        StbConfigProvider.install(iptvAccount());
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    /** Runs the action and waits for the app to end its process (the exit is intercepted). */
    protected void awaitExit(Runnable action) throws Exception {
        assertEquals(0, ProcessExit.await(() -> {
            action.run();
            return null;
        }, host::pump, 20));
    }
}
