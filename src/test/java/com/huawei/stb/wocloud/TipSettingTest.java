/*
 * Checks the new-item tip setting: the test picks the dialog method on the settings screen, has
 * the server add a shared photo so the background sync raises the tip dialog, then ticks
 * never-alert and cancels it. tipMethod reads the stored choice from shared preferences. A second
 * shared photo must then bring no dialog and no toast once the sync has asked the server at least
 * twice.
 */
package com.huawei.stb.wocloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;
import android.widget.CheckBox;

import com.huawei.stb.cloud.TipMethodDialogActivity;
import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.LoadingActivity;
import com.huawei.stb.wocloud.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TipSettingTest extends AppTestBase {
    @Override
    protected String iptvAccount() {
        return "02212345678";
    }

    private String tipMethod() {
        // Mode 0 is MODE_PRIVATE; TOAST is the value when nothing was stored yet.
        return app.getSharedPreferences("tip_method_sp", 0).getString("TIP_METHOD", "TOAST");
    }

    @Test
    public void theChosenTipMethodAnnouncesNewItemsAndNeverAlertTurnsItOff() throws Exception {
        host.launch(LoadingActivity.class);
        FamilyGroupActivity home = host.await(FamilyGroupActivity.class, 30);
        home.findViewById(R.id.setting_btn).performClick();
        SettingActivity settings = host.await(SettingActivity.class, 10);
        settings.findViewById(R.id.setting_dialog_llayout).performClick();
        // Back leaves the settings screen; by then the choice must already be stored as DIALOG.
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("DIALOG", tipMethod());

        // Another member shares a photo: the background sync finds it and raises the dialog.
        server.addShared("2003", "7100", "beach.jpg", "10001");
        TipMethodDialogActivity tip = host.await(TipMethodDialogActivity.class, 60);
        ((CheckBox) tip.findViewById(R.id.neverAlert_cb)).setChecked(true);
        tip.findViewById(R.id.cancle_btn).performClick();
        // The never-alert box with cancel stores NO_TIP, not necessarily before the click returns,
        // so the test polls for it.
        host.waitUntil("no tip from now on", 10, () -> "NO_TIP".equals(tipMethod()));

        // Cleared so any toast seen below can only come after the second shared photo.
        ShadowToast.reset();
        server.addShared("2003", "7101", "lake.jpg", "10001");
        // A count of 2 means the sync asked again after the first photo, so the second one has
        // been seen.
        host.waitUntil("the next sync", 60, () -> server.requestCount("/sapi/groupshared?action=get&id") >= 2);
        host.pump();
        // No dialog opened over the home screen, and no toast was shown.
        assertSame(home, host.current());
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
