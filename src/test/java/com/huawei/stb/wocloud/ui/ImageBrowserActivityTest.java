package com.huawei.stb.wocloud.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.ui.photoview.PhotoBrowserActivity;

import org.junit.Test;

public class ImageBrowserActivityTest extends OwnCloudTestBase {
    @Test
    public void timeShaftPagesAndAlbumsOpenDownToAPhoto() throws Exception {
        login();
        // The album root: the phone's system album ("D", its photos kept in id+1) and a plain one.
        folder("600", "Phone", "D", "-1");
        folder("610", "Trip", "N", "601");
        folder("700", "Days", "N", "-1");
        media("8", "501", "beach.jpg", "601", 1600000000L);
        media("8", "502", "garden.jpg", "601", 1600000100L);
        media("8", "503", "tower.jpg", "610", 1600100000L);
        for (int i = 0; i < 198; i++) { // one a day at noon, the last on 2021-03-31
            media("8", String.valueOf(1000 + i), "day" + i + ".jpg", "700", 1600171200L + i * 86400L);
        }

        ImageBrowserActivity browser = (ImageBrowserActivity) host.launch(ImageBrowserActivity.class,
                new Intent(app, ImageBrowserActivity.class));
        // The time shaft: a row per day, newest first, 198 photos a page; the date view beside it.
        ListView shaft = (ListView) browser.findViewById(R.id.list_timeshaft);
        host.waitUntil("the time shaft", 10, () -> shaft.getAdapter() != null && shaft.getAdapter().getCount() == 198);
        assertTrue(host.describe(), host.describe().contains("31 | 2021.3 | 30 | 2021.3 | 29 | 2021.3"));
        // Down on the last row loads the next page (two photos of one day, one of the next).
        shaft.setSelection(197);
        host.pump();
        shaft.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.waitUntil("the next page", 10, () -> shaft.getAdapter().getCount() == 200);

        browser.findViewById(R.id.ll_folder).performClick();
        GridView grid = (GridView) browser.findViewById(R.id.grid);
        host.waitUntil("the albums", 10, () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2
                && host.describe().contains("Phone | Days"));
        grid.performItemClick(null, 0, 0);
        host.waitUntil("the phone album: a sub-album and two photos", 10, () -> grid.getAdapter().getCount() == 3
                && host.describe().contains("Phone | By date | Folders | Trip"));
        grid.performItemClick(null, 0, 0);
        host.waitUntil("the trip album", 10, () -> grid.getAdapter().getCount() == 1);
        host.key(KeyEvent.KEYCODE_BACK);
        host.waitUntil("back in the phone album", 10, () -> grid.getAdapter().getCount() == 3);

        // The photo after the sub-album opens in the viewer (garden.jpg, 2020-09-13).
        grid.performItemClick(null, 2, 0);
        host.await(PhotoBrowserActivity.class, 10);
        host.waitUntil("the photo's date", 10, () -> host.describe().contains("2020.09.13"));
    }
}
