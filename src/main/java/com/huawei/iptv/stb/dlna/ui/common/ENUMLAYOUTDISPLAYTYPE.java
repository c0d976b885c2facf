package com.huawei.iptv.stb.dlna.ui.common;

/**
 * Display type entries of the browser and image player menus, delivered through
 * OnSelectDisplayTypeListener.
 */
public enum ENUMLAYOUTDISPLAYTYPE {
    ENUM_LDT_ALL, ENUM_LDT_SEARCH, ENUM_LDT_HELP, ENUM_LDT_DELETE, ENUM_LDT_FAVORITE
}
