/*
 * Opens the photo browser and the all-image screen for a freshly logged-in account that has no
 * photos, and checks that the empty layout shows. It then inserts one photo and broadcasts the
 * photo-change intent. The grid should then appear, and Enter on it should open the image player
 * on that photo.
 */
package com.huawei.stb.wocloud.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.stb.wocloud.R;

import org.junit.Test;

/** The photo screens opened while the account has no photo of its own, then one arrives. */
public class NoPhotosYetTest extends OwnCloudTestBase {
    @Test
    public void photoScreensOpenedEmptyComeBackAndShowThePhotoThatArrives() throws Exception {
        login();
        host.launch(ImageBrowserActivity.class, new Intent(app, ImageBrowserActivity.class));
        // Back from a screen over it, the browser refreshes its page half a second later.
        host.launch(AboutActivity.class, new Intent(app, AboutActivity.class)).finish();
        host.await(ImageBrowserActivity.class, 5);
        long back = System.currentTimeMillis();
        // Each pump advances the main looper by the real time elapsed, so waiting over a second
        // lets that delayed refresh run.
        host.waitUntil("the browser's refresh", 5, () -> System.currentTimeMillis() > back + 1000);

        Activity all = host.launch(MycloudAllImageActivity.class, new Intent(app, MycloudAllImageActivity.class));
        View grid = all.findViewById(R.id.all_image_browser_gridview);
        assertTrue(all.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        media("8", "501", "beach.jpg", "601", 1600000000L);
        app.sendBroadcast(new Intent("com.huawei.stb.cloud.photo").putExtra("com.huawei.iptv.stb.cloud.photo", true));
        host.waitUntil("the photo's grid", 10, () -> grid.getVisibility() == View.VISIBLE);
        grid.requestFocus();
        host.key(KeyEvent.KEYCODE_ENTER);
        host.await(InternalImagePlayer.class, 10);
        // 1600000000 seconds falls on 2020-09-13 (UTC), the date the player is expected to show
        // for beach.jpg.
        assertTrue(host.describe(), host.describe().contains("2020.09.13"));
    }
}
