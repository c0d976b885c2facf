/*
 * Tests AnimGridView's key navigation, drawing and focus restore with an adapter whose items
 * record their draw calls. setUp measures and lays out the grid at a fixed dp size, which the
 * setup comment says holds three columns and two rows. It also registers a listener that logs
 * focus, selection and edge events in order, and tests compare that log as one string. The adapter
 * creates a view only when the grid passes none to reuse, so its made list counts how many views
 * the grid built.
 */
package com.huawei.iptv.stb.dlna.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimGridViewTest {

    /** An item that remembers what it was last asked to draw. */
    static class Item extends HWListItemView {
        int position;
        boolean drewFocused;
        boolean drewLast;

        Item(Context context) {
            super(context);
        }

        @Override
        public void draw(boolean isLast, Canvas canvas, boolean hasFocus, Paint paint) {
            drewFocused = hasFocus;
            drewLast = isLast;
        }
    }

    /**
     * getView reuses the view the grid passes in and only creates and records a new Item when
     * changeableView is null. It stamps the position either way, so made.size() equals the number
     * of distinct item views the grid has built.
     */
    static class Adapter extends HWListViewBaseAdapter {
        final int count;
        final List<Item> made = new ArrayList<Item>();

        Adapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public HWListItemView getView(Context context, int position, HWListItemView changeableView) {
            Item item = changeableView == null ? new Item(context) : (Item) changeableView;
            if (changeableView == null) {
                made.add(item);
            }
            item.position = position;
            return item;
        }
    }

    /**
     * The listener appends here in call order, and toString gives the "[a, b]" form the tests
     * compare against.
     */
    private final List<String> events = new ArrayList<String>();

    private AnimGridView grid;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        grid = new AnimGridView(activity);
        grid.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onItemGetForcus(int position) {
                events.add("focus " + position);
            }

            @Override
            public void onItemSelected(int position) {
                events.add("selected " + position);
            }

            @Override
            public void onUIChange() {
                events.add("edge");
            }
        });
        // Cells of 200dp with 16dp gaps (the defaults): 3 columns and 2 rows fit in 664 x 432 dp.
        float d = activity.getResources().getDisplayMetrics().density;
        // Math.round turns the dp box into whole pixels for the screen's density, and EXACTLY
        // specs force that size on the grid.
        grid.measure(View.MeasureSpec.makeMeasureSpec(Math.round(664 * d), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.round(432 * d), View.MeasureSpec.EXACTLY));
        // Lays the grid out at its measured size so getWidth and getHeight, used by draw(), are
        // not zero.
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
    }

    private void press(int keyCode) {
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private void draw() {
        // Draws into an offscreen bitmap of the grid's size, so the items' draw overrides run
        // without a window.
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void arrowsMoveTheFocusAndOkSelectsIt() {
        // Focus starts at 0, RIGHT moves it to 1, and DOWN adds a row of three to reach 4. The
        // next DOWN scrolls in the third row for 7. A DOWN on the last row only raises the edge
        // event, so CENTER selects 7.
        grid.setResetAdapterFlag(true);
        grid.setAdapter(new Adapter(8));
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(4, grid.getFocusPosition());
        press(KeyEvent.KEYCODE_DPAD_DOWN); // row 3 is scrolled in
        assertEquals(7, grid.getFocusPosition());
        press(KeyEvent.KEYCODE_DPAD_DOWN); // no row below
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("[focus 1, focus 4, focus 7, edge, selected 7]", events.toString());
        assertFalse(grid.isInDeleteMode());
    }

    @Test
    public void drawsTheVisibleRowsAndMarksTheLastItem() {
        Adapter adapter = new Adapter(8);
        grid.setResetAdapterFlag(true);
        grid.setAdapter(adapter);
        draw();
        // Only the two visible rows get views at first, 3 × 2 = 6.
        assertEquals(6, adapter.made.size()); // two rows of three
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        draw();
        boolean lastDrawn = false;
        // After two DOWN presses, some view must have drawn position 7 with isLast set.
        for (Item item : adapter.made) {
            lastDrawn |= item.position == 7 && item.drewLast;
        }
        assertTrue(lastDrawn);
        // At most one extra row of three views may have been built while scrolling, so the rest
        // must have been reused.
        assertTrue(adapter.made.size() <= 6 + 3);
    }

    @Test
    public void comingBackFromThePlayerFocusesThePlayedItem() {
        // With the back-from-player flag set and reset off, setAdapter puts focus on the stored
        // data position 5. A stored 20, past the 8 items, ends on the last item, 7.
        grid.setBackFromPlayerFlag(true);
        grid.setCurrentFocusDataPosition(5);
        grid.setResetAdapterFlag(false);
        grid.setAdapter(new Adapter(8));
        assertEquals(5, grid.getFocusPosition());
        grid.setCurrentFocusDataPosition(20);
        grid.setAdapter(new Adapter(8));
        assertEquals(7, grid.getFocusPosition());
    }
}
