package com.huawei.iptv.stb.dlna.videoplayer.popmenu;

import android.content.Context;

import com.huawei.iptv.stb.dlna.videoplayer.R;

import java.util.List;

/**
 * Wheel adapter of the video player menu; the same as the image player's, with the video row
 * layout.
 */
public class MenuItemAdapter extends com.huawei.iptv.stb.dlna.imageplayer.adapter.MenuItemAdapter
        implements WheelViewAdapter {

    public MenuItemAdapter(Context context, List<? extends MenuItemImpl> typeItemList) {
        super(context, typeItemList, R.layout.video_option_type_layout);
    }
}
