package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

public class PreCacheTest extends CloudServiceTestBase {
    /**
     * The service's worker has run its start message (the stored-account auto-load) and then
     * takes a picture list handed to the pre-cache request (as the photo screens build it): each
     * picture is downloaded into the cache dir, the thumbnail with the normal download and the
     * original with the multi-thread one, with the session cookie, and the local paths reach the
     * media table.
     */
    @Test
    public void precacheListDownloadsThumbnailsAndOriginals() throws Exception {
        // The box's storage has room for the originals (400 MB free).
        ShadowStatFs.registerStats(app.getFilesDir().getParent(), 100000, 100000, 100000);
        int accountId = login();
        String table = DatabaseUtil.getMediaTableName(app, accountId);
        Cursor rows = awaitRows(table, "MEDIATYPE = 17 AND FOLDERNAME = 'Zhang Wei'", 2, 20);
        List<MediaInfo> list = new ArrayList<MediaInfo>();
        while (rows.moveToNext()) {
            MediaInfo mi = new MediaInfo();
            mi.setAccountId(accountId);
            mi.setFolderName(rows.getString(rows.getColumnIndex("FOLDERNAME")));
            mi.setMediaName(rows.getString(rows.getColumnIndex("MEDIANAME")));
            mi.setMediaUrl(rows.getString(rows.getColumnIndex("MEDIAURL")));
            mi.setSmallIMGId(rows.getString(rows.getColumnIndex("SMALLIMGID")));
            mi.setLargeIMGId(rows.getString(rows.getColumnIndex("LARGIMGID")));
            list.add(mi);
        }
        rows.close();
        service.precacheMediaInfolist(list);

        Cursor cached = awaitRows(table, "MEDIATHUMBURLLOCAL LIKE '%/th_%' AND MEDIAURLLOCAL LIKE '%/ori_%'", 2, 30);
        while (cached.moveToNext()) {
            for (String column : new String[] {"MEDIATHUMBURLLOCAL", "MEDIAURLLOCAL"}) {
                File file = new File(cached.getString(cached.getColumnIndex(column)));
                assertTrue(file.getPath(), file.getPath().startsWith(app.getFilesDir().getParent()));
                assertEquals("\u0089PNG", new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").substring(0, 4));
            }
            String url = cached.getString(cached.getColumnIndex("MEDIAURL"));
            assertEquals(sessionId(), server.mediaCookie(url.substring(url.indexOf("/media/"))));
        }
        cached.close();
    }
}
