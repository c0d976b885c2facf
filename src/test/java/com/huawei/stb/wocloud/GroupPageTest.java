/*
 * Logs in by IPTV account and opens the first group tile's page. It reads the page's QR code and
 * checks that it names group 2003 and the IPTV account. It then checks that each entry opens its
 * screen and that BACK returns to the page. The page's exit entry must return to the same
 * group-screen instance. Finally, it waits until no thread named slowRequestHandlerThread is left.
 */
package com.huawei.stb.wocloud;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.GroupFriendsManageActivity;
import com.huawei.stb.wocloud.ui.LoadingActivity;
import com.huawei.stb.wocloud.ui.MainActivityNew;
import com.huawei.stb.wocloud.ui.MediaListShaftActivity;

import org.junit.Test;

public class GroupPageTest extends AppTestBase {
    @Override
    protected String iptvAccount() {
        // The IPTV account here becomes the userid in the group QR code checked below.
        return "02212345678";
    }

    @Test
    public void aGroupTileOpensItsPageWithTheJoinCodeAndItsEntries() throws Exception {
        host.launch(LoadingActivity.class);
        FamilyGroupActivity home = host.await(FamilyGroupActivity.class, 30);
        host.waitUntil("the group tile", 30, () -> host.describe().contains("Home"));
        home.findViewById(R.id.rl0).performClick();

        MainActivityNew page = host.await(MainActivityNew.class, 10);
        assertTrue(host.describe(), host.describe().contains("Home"));
        // readQr from QrLoginScreenTest decodes the text shown in the QR image view.
        String code = QrLoginScreenTest.readQr((ImageView) page.findViewById(R.id.QR_iv));
        // The code is the prefix group: followed by JSON, whose groupid and userid come first.
        assertTrue(code, code.startsWith("group:{\"groupid\":\"2003\",\"userid\":\"02212345678\""));

        // Each entry opens its screen, and BACK there brings the page back; its Back entry goes home.
        page.findViewById(R.id.focus_imageView_rl).performClick();
        host.await(MediaListShaftActivity.class, 10);
        // BACK must bring back the existing page, which is why the page's own views are still used
        // after each return.
        host.key(KeyEvent.KEYCODE_BACK);
        host.await(MainActivityNew.class, 10);
        page.findViewById(R.id.focus_group_manage_rl).performClick();
        host.await(GroupFriendsManageActivity.class, 10);
        host.key(KeyEvent.KEYCODE_BACK);
        host.await(MainActivityNew.class, 10).findViewById(R.id.focus_exit_rl).performClick();
        // assertSame proves the original home activity was resumed, not a new one started.
        assertSame(home, host.await(FamilyGroupActivity.class, 10));
        // Each page refresh the sync sent ran on a thread of its own, which ends once it is sent.
        host.waitUntil("the refresh threads to end", 20, () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("slowRequestHandlerThread")));
    }
}
