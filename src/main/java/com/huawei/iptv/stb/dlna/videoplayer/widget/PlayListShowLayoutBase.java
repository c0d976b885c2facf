package com.huawei.iptv.stb.dlna.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.huawei.iptv.stb.dlna.videoplayer.data.MediaBaseInfo;

import java.util.List;

/**
 * Play list shown over the video in a popup: a grid of the videos of the list with the playing
 * one marked. Positions are grid cells; cvrtPosForAr turns a cell into a media index and back
 * (mirrored for right-to-left layouts).
 */
public abstract class PlayListShowLayoutBase extends RelativeLayout {

    public PlayListShowLayoutBase(Context context) {
        super(context);
    }

    public PlayListShowLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayListShowLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** first time: the list and the playing index */
    public abstract void setMediaList(List<MediaBaseInfo> mediainfolist, int index);

    /** the playing index changed; the focus follows it */
    public abstract void setPlayIndex(int index);

    /** the playing index changed; the focus stays */
    public abstract void setCurrentPlayIndex(int index);

    public abstract void setOnItemClickListener(AdapterView.OnItemClickListener l);

    /** @return the popup holding this layout, updated to the playing index */
    public abstract PopupWindow getPlaylistPop();

    public abstract void hidePopupWindow();

    /** @return the focused grid cell */
    public abstract int getCurrentFocusIndex();

    public abstract int getCurrentPlayIndex();

    public abstract int cvrtPosForAr(int position);
}
