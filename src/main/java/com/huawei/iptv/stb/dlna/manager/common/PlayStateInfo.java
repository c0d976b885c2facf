package com.huawei.iptv.stb.dlna.manager.common;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the launching screen hands to the photo viewer: the list of pictures (and share videos)
 * and the one to show first. InternalImagePlayer.setMediaList writes it, PhotoBrowserActivity
 * reads it.
 */
public class PlayStateInfo {
    private static PlayStateInfo mPlayStateInfo = null;

    private List<MediaFileInfo> mMediaList = new ArrayList<MediaFileInfo>();

    private int mCurrentIndex = 0;

    private PlayStateInfo() {
    }

    public static synchronized PlayStateInfo getInstance() {
        if (mPlayStateInfo == null) {
            mPlayStateInfo = new PlayStateInfo();
        }
        return mPlayStateInfo;
    }

    public void setMediaList(List<MediaFileInfo> list) {
        mMediaList = list == null ? new ArrayList<MediaFileInfo>() : list;
    }

    public List<MediaFileInfo> getMediaList() {
        return mMediaList;
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }
}
