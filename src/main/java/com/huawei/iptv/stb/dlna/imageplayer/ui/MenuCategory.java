package com.huawei.iptv.stb.dlna.imageplayer.ui;

import java.util.List;

/**
 * One column of the wheel menu: a name over a wheel of items, of which selectIndex is the one
 * shown as chosen when the menu opens.
 */
public class MenuCategory
{
    private String mCategoryName;

    private List<? extends MenuItemImpl> mMenuItems;

    private int mSelectIndex;

    /**
     * MenuCategory constructor
     *
     * @param categoryName name shown over the wheel
     * @param menuItems items of the wheel
     * @param selectIndex index of the item chosen now
     */
    public MenuCategory(String categoryName, List<? extends MenuItemImpl> menuItems, int selectIndex)
    {
        mCategoryName = categoryName;
        mMenuItems = menuItems;
        mSelectIndex = selectIndex;
    }

    public String getCategoryName()
    {
        return mCategoryName;
    }

    public List<? extends MenuItemImpl> getMenuItems()
    {
        return mMenuItems;
    }

    public int getSelectIndex()
    {
        return mSelectIndex;
    }
}
