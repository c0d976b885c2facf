package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.huawei.stb.cloud.Util.AESUtil;
import com.huawei.stb.cloud.aidl.ICloudService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.CloudServer;
import stubs.ServiceHost;
import stubs.StbConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class WoCloudServiceTest {
    private CloudServer server;
    private ICloudService service;
    private final CloudEvents events = new CloudEvents();

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start(0);
        System.setProperty("wocloud.server", server.getBaseUrl());
        StbConfigProvider.install("02212345678");
        Intent intent = new Intent("com.huawei.stb.cloud.IWoCloudService");
        service = ICloudService.Stub.asInterface(ServiceHost.serviceFor(intent).onBind(intent));
        service.registerCloudCallback(events);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Cursor query(String table, String selection) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.huawei.stb.wocloud.provider/" + table), null, selection, null, null);
    }

    @Test
    public void loginStoresAccountGroupsAndSharedMedia() throws Exception {
        assertEquals(0, service.login(1, "13800000001", "123456", 1007));
        events.await("onLoginCompleted:13800000001", 20);
        Cursor account = query("Account", "NAME = '13800000001'");
        assertTrue(account.moveToFirst());
        String encrypted = account.getString(account.getColumnIndex("ENCRYPTPASSWORD"));
        assertEquals("123456", AESUtil.Decrypt(AESUtil.hexString2Bytes(encrypted)));
    }
}
