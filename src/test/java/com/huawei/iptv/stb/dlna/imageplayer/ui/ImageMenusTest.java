/*
 * Drives two pop-up menus with remote-control key events under Robolectric and checks what their
 * listeners report. Each test builds a menu on a freshly set-up activity and shows it over the
 * window's decor view. It then gives the menu's view focus and presses keys through press. Each
 * press runs the main looper, so posted work finishes before the assertions.
 */
package com.huawei.iptv.stb.dlna.imageplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.iptv.stb.dlna.ui.common.ENUMLAYOUTDISPLAYTYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageMenusTest {

    /**
     * Sends both halves of a key press because a handler may act on either the down or the up
     * event. Idling the main looper afterwards lets callbacks posted by the key run before the
     * caller asserts.
     */
    private static void press(View view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void buttonMenuReportsTheClickedItem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImagePlayerPopMenu menu = new ImagePlayerPopMenu(activity);
        menu.add(1, ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_ALL, 0, 0, 0, "All");
        menu.add(2, ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_DELETE, 0, 1, 0, "Delete");
        // Keeps every callback, not just the last, so a second report of the same click would make
        // the size check fail.
        final List<MenuItemImpl> clicked = new ArrayList<MenuItemImpl>();
        menu.setOnClickDisplayItemListener(new OnClickDisplayItemListener() {
            @Override
            public void onClickItem(MenuItemImpl item) {
                clicked.add(item);
            }
        });
        menu.show(activity.getWindow().getDecorView());
        assertTrue(menu.isShowing());

        // The content view takes focus before any key is dispatched to it, and the idle lets the
        // focus change settle.
        menu.getContentView().requestFocus();
        ShadowLooper.idleMainLooper();
        // Focus starts on the first item, so one RIGHT step lands on the item with id 2, which
        // ENTER is expected to report exactly once.
        press(menu.getContentView(), KeyEvent.KEYCODE_DPAD_RIGHT);
        press(menu.getContentView(), KeyEvent.KEYCODE_ENTER);
        assertEquals(1, clicked.size());
        assertEquals(2, clicked.get(0).getItemId());
    }

    @Test
    public void wheelMenuReportsTheChosenType() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyMediaPopMenu_v2 menu = new MyMediaPopMenu_v2(activity);
        List<MenuItemImpl> items = new ArrayList<MenuItemImpl>();
        items.add(new MenuItemImpl(activity, 0, ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_ALL, 0, 0, 0, "All"));
        items.add(new MenuItemImpl(activity, 1, ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_FAVORITE, 0, 0, 1, "Favorite"));
        menu.addMenuCategory(new MenuCategory("Show", items, 0));
        final List<ENUMLAYOUTDISPLAYTYPE> chosen = new ArrayList<ENUMLAYOUTDISPLAYTYPE>();
        menu.setOnSelectDisplayTypeListener(new OnSelectDisplayTypeListener() {
            @Override
            public void onSelectType(ENUMLAYOUTDISPLAYTYPE type) {
                chosen.add(type);
            }

            @Override
            public void onFast(int picIndex) {
            }
        });
        menu.show(activity.getWindow().getDecorView());
        assertTrue(menu.isShowing());

        // mLayout is read directly, and its parent is the view given focus and sent the keys.
        View menuView = (View) menu.mLayout.getParent();
        menuView.requestFocus();
        ShadowLooper.idleMainLooper();
        // One DOWN step moves from "All" to "Favorite" in the only category, so ENTER should
        // report ENUM_LDT_FAVORITE once and close the menu.
        press(menuView, KeyEvent.KEYCODE_DPAD_DOWN);
        press(menuView, KeyEvent.KEYCODE_ENTER);
        assertEquals(1, chosen.size());
        assertEquals(ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_FAVORITE, chosen.get(0));
        assertTrue(!menu.isShowing());
    }
}
