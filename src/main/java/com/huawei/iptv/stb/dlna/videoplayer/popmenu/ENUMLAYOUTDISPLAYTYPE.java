package com.huawei.iptv.stb.dlna.videoplayer.popmenu;

/**
 * 定义显示类型菜单
 * 
 */
public enum ENUMLAYOUTDISPLAYTYPE {
    /**
     * Browser entries (all, search, help, delete, favourite), then the player's entries: play mode
     * single or loop, subtitle close or select, sound track select, and full or original display.
     * Delivered through OnSelectDisplayTypeListener.
     */
    ENUM_LDT_ALL, ENUM_LDT_SEARCH, ENUM_LDT_HELP, ENUM_LDT_DELETE, ENUM_LDT_FAVORITE,
    ENUM_PLAY_SINGLE, ENUM_PLAY_LOOP, ENUM_SUB_CLOSE, ENUM_SUB_SET, ENUM_SOUND_SET,
    ENUM_PLAY_DISPLAY_FULL, ENUM_PLAY_DISPLAY_ORIGINAL
}
