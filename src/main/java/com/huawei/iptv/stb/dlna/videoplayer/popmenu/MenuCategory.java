package com.huawei.iptv.stb.dlna.videoplayer.popmenu;

import java.util.List;

/**
 * One column of the video player menu; the same as the image player's.
 */
public class MenuCategory extends com.huawei.iptv.stb.dlna.imageplayer.ui.MenuCategory {

    public MenuCategory(String categoryName, List<MenuItemImpl> menuItems, int selectIndex) {
        super(categoryName, menuItems, selectIndex);
    }

    /** the items given to the constructor */
    @SuppressWarnings("unchecked")
    @Override
    public List<? extends MenuItemImpl> getMenuItems() {
        return (List<? extends MenuItemImpl>) super.getMenuItems();
    }
}
