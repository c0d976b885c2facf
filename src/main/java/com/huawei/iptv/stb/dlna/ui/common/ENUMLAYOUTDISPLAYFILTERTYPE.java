package com.huawei.iptv.stb.dlna.ui.common;

/**
 * Filter type entries of the menus, one per media kind, delivered through
 * OnSelectDisplayFilterTypeListener.
 */
public enum ENUMLAYOUTDISPLAYFILTERTYPE {
    ENUM_LDFT_ALL, ENUM_LDFT_VIDEO, ENUM_LDFT_AUDIO, ENUM_LDFT_IMAGE
}
