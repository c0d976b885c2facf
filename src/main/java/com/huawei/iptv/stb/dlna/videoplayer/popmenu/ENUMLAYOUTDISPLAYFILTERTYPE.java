/*
 * Filter choices for the display menu: all, video, audio or image items.
 */
package com.huawei.iptv.stb.dlna.videoplayer.popmenu;

/**
 * 定义过滤类型菜单
 * 
 */
public enum ENUMLAYOUTDISPLAYFILTERTYPE {
    ENUM_LDFT_ALL, ENUM_LDFT_VIDEO, ENUM_LDFT_AUDIO, ENUM_LDFT_IMAGE
}
