/*
 * Walks the older account screens over a logged-in account with two photos in album 601. The old
 * home screen must show the name and storage, route its photo and group entries to their
 * activities and open the about and account dialogs; the about screen then hosts the account
 * centre fragment, added by the test. The all-photos grid opens the second photo in the player,
 * and the home-share screen lists both groups and opens the first in the photo browser with its
 * four items. text reads a TextView of a shown dialog.
 */
package com.huawei.stb.wocloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.manager.common.PlayStateInfo;
import com.huawei.iptv.stb.dlna.view.AnimGridView;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.ui.fragment.AccountCenterFragment;
import com.huawei.stb.wocloud.ui.homeshareview.HomeShareActivity;
import com.huawei.stb.wocloud.ui.photoview.PhotoBrowserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The old home screen, its about and account views, all photos and the friends' shares. */
public class AccountScreensTest extends OwnCloudTestBase {
    @Test
    public void oldHomeEntriesAccountCentreAllPhotosAndShares() throws Exception {
        login();
        media("8", "501", "beach.jpg", "601", 1600000000L);
        media("8", "502", "garden.jpg", "601", 1600100000L);

        // The old home screen: account name and storage; each entry does what it says.
        Activity main = host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        host.waitUntil("name and storage", 10, () -> host.describe().contains("13800000001 | 1GB/5GB"));
        // 1GB used of 5GB gives a progress of 20.
        assertEquals(20, ((ProgressBar) main.findViewById(R.id.progressBar1)).getProgress());
        main.findViewById(R.id.main_photo).performClick();
        // getNextStartedActivity takes the intent the click started, so each check sees only its
        // own click.
        assertEquals(ImageBrowserActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.main_group).performClick();
        assertEquals(FamilyGroupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.main_set).performClick();
        // The about entry opens a dialog whose version text ends in 1.0.
        assertEquals("当前版本号：1.0", text(ShadowDialog.getLatestDialog(), R.id.about_tv_vesion));
        main.findViewById(R.id.main_self).performClick();
        assertEquals("13800000001 1GB/5GB", text(ShadowDialog.getLatestDialog(), R.id.textView1) + " "
                + text(ShadowDialog.getLatestDialog(), R.id.tv_volume));

        // The about screen, hosting the account centre: name, storage, and its entries.
        Activity about = host.launch(AboutActivity.class, new Intent(app, AboutActivity.class));
        assertTrue(host.describe(), host.describe().contains("1.0"));
        // The fragment is committed onto the about screen's content view, which must be a support
        // FragmentActivity for the cast to hold.
        AccountCenterFragment centre = new AccountCenterFragment();
        ((android.support.v4.app.FragmentActivity) about).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, centre).commit();
        // The account centre shows the name, then total space 5GB and used space 1GB.
        host.waitUntil("the account centre", 10,
                () -> host.describe().contains("13800000001 | Total space | 5GB | Used space | 1GB"));
        about.findViewById(R.id.about_rl).performClick();
        // The about row inside the centre starts AboutActivity again.
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Activity all = host.launch(MycloudAllImageActivity.class, new Intent(app, MycloudAllImageActivity.class));
        // All photos, newest first; the second opens in the photo player.
        AnimGridView grid = (AnimGridView) all.findViewById(R.id.all_image_browser_gridview);
        grid.requestFocus();
        // Newest first puts garden.jpg first, so moving right selects beach.jpg, whose 1600000000
        // seconds show as 2020.09.13.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_ENTER);
        host.await(InternalImagePlayer.class, 10);
        assertTrue(host.describe(), host.describe().contains("2020.09.13"));

        host.launch(HomeShareActivity.class, new Intent(app, HomeShareActivity.class));
        host.waitUntil("the shared groups", 10, () -> host.describe().contains("Family | 4 | Friends | 3"));
        // A group opens the viewer on its shared items, newest (a video) first.
        host.current().findViewById(R.id.image1).performClick();
        host.await(PhotoBrowserActivity.class, 10);
        // The viewer's list is read straight from the PlayStateInfo instance.
        assertEquals(4, PlayStateInfo.getInstance().getMediaList().size());
        assertTrue(host.describe(), host.describe().contains("Zhang Wei | 2023.11.14"));
    }

    private static String text(android.app.Dialog dialog, int id) {
        // Casts to TextView, so the id must name a TextView in the dialog's layout.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
