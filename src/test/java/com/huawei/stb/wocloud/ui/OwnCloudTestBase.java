/*
 * Base for tests that need a logged-in account with its own media. login() signs in through the
 * cloud service, then waits until the account, its table and the sync's shared items are in place.
 * After that, folder() and media() add rows through the app's content provider. Both go through
 * insert(), which stamps each row with the account id login() stored, so login() must run first.
 */
package com.huawei.stb.wocloud.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.AppTestBase;
import com.huawei.stb.wocloud.WoYunApplication;

/**
 * The account 13800000001 logged in through the service; its own albums, photos and videos are
 * written into the provider the way the slow sync writes them (MediaFolder: MEDIACOUNT = parent
 * folder; media table: SMALLIMGID = folder, MEDIATYPE 8 photo / 4 video, dates in seconds).
 */
public abstract class OwnCloudTestBase extends AppTestBase {
    protected String accountId;
    protected String table;

    protected void login() throws Exception {
        CloudServiceImplWrapper.getSingleton().setApplicationContext(app);
        CloudServiceImplWrapper.getSingleton().login(1, "13800000001", "123456", 1007);
        // Polls for up to 30 seconds until account "1007" has an active account id and that
        // account has a table name; both are queried again below once true.
        host.waitUntil("the account online", 30, () -> DataBaseUtil.queryActiveAccount(app, "1007") != null
                && DataBaseUtil.getTableName(app, DataBaseUtil.queryActiveAccount(app, "1007")) != null);
        accountId = DataBaseUtil.queryActiveAccount(app, "1007");
        table = DataBaseUtil.getTableName(app, accountId);
        // The login's sync rewrites the media table; rows go in once its seven shared items are in.
        host.waitUntil("the groups' shared items", 30, () -> {
            Cursor c = app.getContentResolver().query(Uri.parse("content://com.huawei.stb.wocloud.provider/" + table),
                    null, "MEDIATYPE = 16 OR MEDIATYPE = 17", null, null);
            try {
                // Exactly seven rows of type 16 or 17 count as the sync done. The cursor is closed
                // even on return, and a null cursor just keeps the wait going.
                return c != null && c.getCount() == 7;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        });
        WoYunApplication.SESSIONID = app.getSharedPreferences("WO_SESSIONID", 0).getString("SESSIONID", "");
    }

    protected void folder(String id, String name, String dirType, String parent) {
        insert("MediaFolder", "ALBUMID", id, "DISPLAYNAME", name, "MEDIACOUNT", parent, "DIRTYPE", dirType,
                "HASNEW", "0", "FRIENDACCOUNTNAME", "0");
    }

    protected void media(String type, String id, String name, String folder, long seconds) {
        // Video rows (type "4") get "&type=video" appended, so id 512 gives <media
        // url>/media/file?id=512&type=video; the same URL is stored as the thumbnail URL.
        String url = server.getMediaUrl() + "/media/file?id=" + id + ("4".equals(type) ? "&type=video" : "");
        insert(table, "ALBUMID", id, "LARGIMGID", id, "MEDIANAME", name, "SMALLIMGID", folder, "MEDIATYPE", type,
                "FOLDERNAME", "stb", "MEDIAURL", url, "MEDIATHUMBURL", url, "MEDIACREATETIME",
                String.valueOf(seconds), "MEDIAMODIFYTIME", String.valueOf(seconds), "MEDIASIZE", "204800",
                "WIDTH", "320", "HEIGH", "240", "MEDIAISNEW", "0", "FRIENDACCOUNTNAME", "0");
    }

    private void insert(String t, String... columns) {
        ContentValues values = new ContentValues();
        values.put("ACCOUNTID", accountId);
        // Columns come in name/value pairs, so an odd count would index past the end; ACCOUNTID
        // goes in first, and a pair naming it would replace it.
        for (int i = 0; i < columns.length; i += 2) {
            values.put(columns[i], columns[i + 1]);
        }
        app.getContentResolver().insert(Uri.parse("content://com.huawei.stb.wocloud.provider/" + t), values);
    }
}
