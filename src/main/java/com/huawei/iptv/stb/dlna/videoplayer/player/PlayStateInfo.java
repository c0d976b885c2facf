package com.huawei.iptv.stb.dlna.videoplayer.player;

import android.os.Bundle;

import com.huawei.iptv.stb.dlna.videoplayer.data.MediaBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the launching screen hands to the video player: the list of videos, the one to start
 * with, the name of the device they come from, and the play mode (0 single, 2 loop the list).
 */
public class PlayStateInfo {
    private static PlayStateInfo mPlayStateInfo = null;

    private List<MediaBaseInfo> mMediaList = new ArrayList<MediaBaseInfo>();

    private int mCurrentIndex = 0;

    private String mCurrDevName = "";

    private int mPlayMode = 0;

    private PlayStateInfo() {
    }

    public static synchronized PlayStateInfo getPlayStateInfoInst() {
        if (mPlayStateInfo == null) {
            mPlayStateInfo = new PlayStateInfo();
        }
        return mPlayStateInfo;
    }

    /**
     * Each Bundle holds one video as MediaBaseInfo.compressData writes it.
     */
    public void setMediaList(List<Bundle> list) {
        List<MediaBaseInfo> mediaList = new ArrayList<MediaBaseInfo>();
        if (list != null) {
            for (Bundle bundle : list) {
                MediaBaseInfo info = new MediaBaseInfo();
                info.parseData(bundle);
                mediaList.add(info);
            }
        }
        mMediaList = mediaList;
    }

    public List<MediaBaseInfo> getMediaList() {
        return mMediaList;
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrDevName(String name) {
        mCurrDevName = name;
    }

    public String getCurrDevName() {
        return mCurrDevName;
    }

    public void setPlayMode(int mode) {
        mPlayMode = mode;
    }

    public int getPlayMode() {
        return mPlayMode;
    }
}
