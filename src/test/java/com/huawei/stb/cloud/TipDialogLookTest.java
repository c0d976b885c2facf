/*
 * Logs in by IPTV account and opens the first group's page. It then stores DIALOG as the tip
 * method and raises a tip through ActivityUtil.alertMsg. Pressing the dialog's detail button must
 * open the group's media list.
 */
package com.huawei.stb.cloud;

import android.content.Context;

import com.huawei.stb.cloud.Util.ActivityUtil;
import com.huawei.stb.wocloud.AppTestBase;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.LoadingActivity;
import com.huawei.stb.wocloud.ui.MainActivityNew;
import com.huawei.stb.wocloud.ui.MediaListShaftActivity;

import org.junit.Test;

public class TipDialogLookTest extends AppTestBase {
    @Override
    protected String iptvAccount() {
        // A non-empty IPTV account makes the start screen log in by itself and go to the group
        // screen, with no login form.
        return "02212345678";
    }

    @Test
    public void lookOpensThePhotosOfTheCurrentGroup() throws Exception {
        host.launch(LoadingActivity.class);
        host.await(FamilyGroupActivity.class, 30);
        host.waitUntil("the group tile", 30, () -> host.describe().contains("Home"));
        // rl0 is the first group tile, and the wait above makes sure it has been filled in before
        // it is clicked.
        host.current().findViewById(R.id.rl0).performClick();
        host.await(MainActivityNew.class, 10);
        // The tip method chosen in the settings, then new group items reported by the sync.
        app.getSharedPreferences("tip_method_sp", Context.MODE_MULTI_PROCESS).edit()
                .putString("TIP_METHOD", "DIALOG").commit();
        // alertMsg reads the tip method from the tip_method_sp preferences, so the commit on the
        // line above must come first.
        ActivityUtil.alertMsg(app, "", 17);
        host.await(TipMethodDialogActivity.class, 10).findViewById(R.id.detail_btn).performClick();
        host.await(MediaListShaftActivity.class, 10);
        // The list fills in asynchronously, so the test waits for the entry's text to appear.
        host.waitUntil("the group's photos and videos", 10, () -> host.describe().contains("14 | 2023.11"));
    }
}
