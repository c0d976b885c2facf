/*
 * Checks the time shaft of a group's shared media: 201 photos added today on top of three older
 * items, paged and drawn five to a row. The test opens group Home from the home screen, pages down
 * through the list by key, and checks hidden cells and thumbnail widths. width reports a cell's
 * drawable width, or -1 until a bitmap is set, so 32 means the thumbnail arrived. A second, empty
 * group, Trip, must show its no-data note and no dates.
 */
package com.huawei.stb.wocloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.stb.wocloud.AppTestBase;
import com.huawei.stb.wocloud.R;

import org.junit.Test;

public class GroupMediaByDateTest extends AppTestBase {
    @Override
    protected String iptvAccount() {
        return "02212345678";
    }

    private static int width(View row, int cell) {
        ImageView image = (ImageView) row.findViewById(cell);
        return image.getDrawable() instanceof BitmapDrawable ? image.getDrawable().getIntrinsicWidth() : -1;
    }

    @Test
    public void groupMediaComesInRowsByDayWithThumbnailsPagesDownAndAnEmptyGroupShowsItsNote() throws Exception {
        // 201 new photos of today in the group that holds three items of 2023.11.14.
        for (int i = 0; i < 201; i++) {
            // Ids run 9000 to 9200, one per photo.
            server.addShared("2003", String.valueOf(9000 + i), "p" + i + ".jpg", "30005");
        }
        server.addGroup("02212345678", "2004", "Trip");
        host.launch(LoadingActivity.class);
        host.await(FamilyGroupActivity.class, 30);
        // Home is described first, and rl0, the first tile, is clicked below.
        host.waitUntil("the group tiles", 30, () -> host.describe().contains("Home | Trip"));
        host.current().findViewById(R.id.rl0).performClick();
        host.await(MainActivityNew.class, 10);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.await(MediaListShaftActivity.class, 10);
        final ListView list = (ListView) host.current().findViewById(R.id.list_timeshaft);
        // The first page, 198 photos of one day: 39 rows of five and one of three.
        host.waitUntil("the first page with its thumbnails", 20, () -> list.getCount() == 40
                && width(list.getChildAt(0), R.id.iv4) == 32);

        // Presses down until the 40th row, index 39, is selected; 100 presses bound the loop.
        for (int i = 0; i < 100 && list.getSelectedItemPosition() < 39; i++) {
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // Down on the last row asks for the next page.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // The next page: today's 201 in 41 rows, the last of one; then the three of 2023.11.14.
        host.waitUntil("the next page", 10, () -> list.getCount() == 42);
        for (int i = 0; i < 10 && list.getSelectedItemPosition() < 41; i++) {
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        final View last = list.getSelectedView();
        // The second to last row is today's single photo: cell 0 shown, cell 1 hidden.
        View today = list.getChildAt(list.getChildCount() - 2);
        assertEquals(View.VISIBLE, today.findViewById(R.id.iv0).getVisibility());
        assertEquals(View.INVISIBLE, today.findViewById(R.id.iv1).getVisibility());
        // The last row holds three items, so its fourth cell, iv3, is hidden.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.iv3).getVisibility());
        // Cells iv1 and iv2 of the older row must get thumbnails 32 wide.
        host.waitUntil("the last row's photo thumbnails", 10, () -> width(last, R.id.iv1) == 32 && width(last, R.id.iv2) == 32);

        // The Trip group opens directly by its name and id extras.
        host.launch(MainActivityNew.class, new Intent(app, MainActivityNew.class)
                .putExtra("GROUP_NAME", "Trip").putExtra("GROUP_ID", "2004"));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.await(MediaListShaftActivity.class, 10);
        host.waitUntil("the empty note", 10, () -> host.describe().contains(app.getString(R.string.no_share_data)));
        // No date from the other group shows in the empty one.
        assertTrue(host.describe(), !host.describe().contains("2023"));
    }
}
