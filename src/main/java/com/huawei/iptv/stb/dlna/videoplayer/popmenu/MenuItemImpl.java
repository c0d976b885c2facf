package com.huawei.iptv.stb.dlna.videoplayer.popmenu;

import android.content.Context;

/**
 * Menu entry of the video player menu; the same as the image player's. Its select type is an
 * ENUMLAYOUTDISPLAYTYPE constant, and its order is the index reported with it (the subtitle or
 * sound track for those entries).
 */
public class MenuItemImpl extends com.huawei.iptv.stb.dlna.imageplayer.ui.MenuItemImpl {

    public MenuItemImpl(Context context, int id, Object selectType, int iconResId, int groupId,
            int order, String title) {
        super(context, id, selectType, iconResId, groupId, order, title);
    }
}
