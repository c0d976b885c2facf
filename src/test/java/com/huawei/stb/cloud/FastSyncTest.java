/*
 * Checks that fast sync copies group and shared-media changes made on the server into the provider
 * tables and tells the user. With the tip method set to TOAST it shows a custom toast, and after
 * switching to DIALOG it starts TipMethodDialogActivity.
 */
package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.iptv.stb.cloud.R;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class FastSyncTest extends CloudServiceTestBase {
    @Test
    public void fastSyncBringsServerChangesAndRaisesTheTip() throws Exception {
        int accountId = login();
        String table = DatabaseUtil.getMediaTableName(app, accountId);
        // Waits for the five rows of MEDIATYPE 17 from the first sync before the server is
        // changed.
        awaitRows(table, "MEDIATYPE = 17", 5, 20);
        // The tip_method_sp preference is TOAST for the toast check below, and is switched to
        // DIALOG later for the activity check.
        app.getSharedPreferences("tip_method_sp", 0).edit().putString("TIP_METHOD", "TOAST").commit();

        server.addGroup(USER, "2009", "Cousins");
        server.addShared("2001", "7100", "beach.jpg", "10001");
        server.renameGroup("2002", "Old friends");
        server.deleteShared("7002");
        // Each change is awaited on its own with a 60 s limit, and a count of 0 confirms the
        // deleted shared item is gone.
        awaitRows("MediaGroup", "ID = '2009'", 1, 60);
        awaitRows(table, "ALBUMID = '7100'", 1, 60);
        awaitRows(table, "ALBUMID = '7002'", 0, 60);
        awaitRows("MediaGroup", "ID = '2002' AND DISPLAYNAME = 'Old friends'", 1, 60);
        String tip = app.getString(R.string.toast_msg_group_image_video_tip);
        // Runs the looper until the custom toast with the tip text in toast_msg_tv has shown, or
        // until 10 s pass.
        for (long end = System.currentTimeMillis() + 10000; !ShadowToast.showedCustomToast(tip, R.id.toast_msg_tv) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.showedCustomToast(tip, R.id.toast_msg_tv));

        app.getSharedPreferences("tip_method_sp", 0).edit().putString("TIP_METHOD", "DIALOG").commit();
        server.addShared("2001", "7101", "lake.jpg", "10001");
        awaitRows(table, "ALBUMID = '7101'", 1, 60);
        Intent started = null;
        for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            // Returns null until an activity has been started, so the loop stops at the first one
            // or after 10 s.
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(TipMethodDialogActivity.class.getName(), started.getComponent().getClassName());
    }
}
