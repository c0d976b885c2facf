/*
 * Checks that a thumbnail and a full picture are fetched with the login's session id as their
 * cookie. The test waits for five shared rows, builds the thumbnail key the gallery and viewer
 * use, and loads it through the SyncImageLoader instance, spinning the main looper until its
 * listener receives the bitmap. The loaded bitmap must be the very object the loader's LRU cache
 * holds under that key.
 */
package com.huawei.stb.wocloud.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.huawei.stb.cloud.CloudServiceTestBase;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.wocloud.util.BitmapDownLoad;

import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class ThumbnailAndPictureTest extends CloudServiceTestBase {
    @Test
    public void thumbnailAndPictureComeWithTheSessionAndTheThumbnailIsCachedUnderItsReadersKey() throws Exception {
        int accountId = login();
        Cursor shared = awaitRows(DatabaseUtil.getMediaTableName(app, accountId), "MEDIATYPE = 17", 5, 20);
        shared.moveToFirst();
        // The key the gallery and the photo viewer read the thumbnail cache by.
        String thumb = shared.getString(shared.getColumnIndex("MEDIATHUMBURL")) + "&thumbnail=190x190";
        String picture = shared.getString(shared.getColumnIndex("MEDIAURL"));

        // A one-element array lets the anonymous listener store the bitmap for the test to read.
        final Bitmap[] loaded = new Bitmap[1];
        SyncImageLoader loader = SyncImageLoader.getInstance(app);
        loader.loadImage(0, 0, thumb, sessionId(), new SyncImageLoader.OnImageLoadListener() {
            public void onImageLoad(Integer row, Integer column, Bitmap bitmap) { loaded[0] = bitmap; }
            public void onError(Integer row, Integer column) { }
        });
        // Idles the main looper every 100 ms so posted callbacks can run, giving up after 20
        // seconds.
        for (long end = System.currentTimeMillis() + 20000; loaded[0] == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertNotNull(loaded[0]);
        assertSame(loaded[0], loader.mLruCache.get(thumb));
        // getFile is the URL's path plus query, the form the server records the cookie under.
        assertEquals(sessionId(), server.mediaCookie(new URL(thumb).getFile()));

        // Asked for 1280x720, the picture is fetched with a thumbnail=1920x1280 parameter, as the
        // next check shows.
        assertNotNull(BitmapDownLoad.createBitmapFromNet(app, picture, 1280, 720, 22).get());
        assertEquals(sessionId(), server.mediaCookie(new URL(picture + "&thumbnail=1920x1280").getFile()));
    }
}
