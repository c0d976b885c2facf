/*
 * Logs in through the base class and checks what the login leaves in the provider's database: the
 * account row with its password stored encrypted, the groups, and the media rows written by the
 * sync that follows. It then inserts one video row into the account's media table and reads it
 * back through the VideoList URI.
 */
package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.stb.cloud.Util.AESUtil;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import org.junit.Test;

public class LoginTest extends CloudServiceTestBase {
    @Test
    public void loginStoresAccountGroupsAndSharedMedia() throws Exception {
        int accountId = login();
        Cursor account = query("Account", "ACCOUNTID = " + accountId);
        account.moveToFirst();
        // The column holds the encrypted password as hex text, so hexString2Bytes turns it into
        // bytes before AESUtil.Decrypt recovers the plain password typed at login.
        String encrypted = account.getString(account.getColumnIndex("ENCRYPTPASSWORD"));
        assertEquals("123456", AESUtil.Decrypt(AESUtil.hexString2Bytes(encrypted)));

        // The group and media rows arrive after the login returns, so each awaitRows call names a
        // table, a condition, the row count expected and a wait limit instead of reading once.
        awaitRows("MediaGroup", "ACCOUNTID = " + accountId, 2, 20);
        // The media table's name is derived from the account id, so it has to be looked up rather
        // than written as a constant.
        String table = DatabaseUtil.getMediaTableName(app, accountId);
        awaitRows(table, "MEDIATYPE = 17", 5, 20);
        awaitRows(table, "MEDIATYPE = 16", 2, 1);
        awaitRows("SlowTag", "ISSLOWDOWN = '1'", 1, 5);

        // The video list joins the media table's videos with their folders.
        ContentValues video = new ContentValues();
        video.put("ALBUMID", "v1");
        video.put("MEDIANAME", "trip.mp4");
        video.put("MEDIATYPE", "4");
        video.put("ACCOUNTID", accountId);
        video.put("MEDIAURL", server.getMediaUrl() + "/media/file?id=v1&type=video");
        video.put("FOLDERNAME", "phone");
        app.getContentResolver().insert(Uri.parse("content://com.huawei.stb.wocloud.provider/" + table), video);
        Cursor videos = app.getContentResolver().query(
                Uri.parse("content://com.huawei.stb.wocloud.provider/VideoList"), null, table, null, null);
        assertEquals(1, videos.getCount());
    }
}
