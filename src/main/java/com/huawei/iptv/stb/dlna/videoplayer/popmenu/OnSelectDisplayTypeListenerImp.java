/*
 * Applies a chosen display menu entry to the video player activity given at construction.
 * onSelectType maps each entry to one activity call: play mode, closing subtitles, subtitle track,
 * sound track or screen mode. Play mode changes also put the same mode number into the
 * PlayerStateRecorder singleton. The index argument is read only for the subtitle and sound
 * entries.
 */
package com.huawei.iptv.stb.dlna.videoplayer.popmenu;

import com.huawei.iptv.stb.dlna.videoplayer.data.PlayerStateRecorder;
import com.huawei.iptv.stb.dlna.videoplayer.player.VideoPlayerActivity;
import com.huawei.iptv.stb.dlna.videoplayer.util.Log;

/**
 * 选中菜单的接口实现类
 * 
 */
public class OnSelectDisplayTypeListenerImp implements OnSelectDisplayTypeListener {
    private final String TAG = "OnSelectDisplayTypeListenerImp";

    private VideoPlayerActivity activity = null;

    public OnSelectDisplayTypeListenerImp(VideoPlayerActivity base){
        activity = base;
    }

    @Override
    public void onSelectType(ENUMLAYOUTDISPLAYTYPE enumLDT, int index) {
        // An activity of null makes every entry a logged no-op.
        if (null == activity) {
            Log.E(TAG, "can't get the activity, so do noting.");
            return;
        }

        // 根据选中的菜单，进行播放，音量，字幕等设置
        switch (enumLDT) {
        case ENUM_PLAY_SINGLE:
            Log.D(TAG, "change to play single.");
            // Mode 0 means single play, and the recorder gets the same 0 so both agree.
            activity.setPlayMode(0);
            PlayerStateRecorder.getInstance().put(0, 0);
            break;
        case ENUM_PLAY_LOOP:
            Log.D(TAG, "change to play loop.");
            // Mode 2 means loop play, mirrored into the recorder as 2.
            activity.setPlayMode(2);
            PlayerStateRecorder.getInstance().put(0, 2);
            break;
        case ENUM_SUB_CLOSE:
            Log.D(TAG, "close the subtitle.");
            activity.closeSubtitle();
            break;
        case ENUM_SUB_SET:
            Log.D(TAG, "set the subtitle = " + index);
            activity.setSubtitle(index);
            break;
        case ENUM_SOUND_SET:
            Log.D(TAG, "set the sound = " + index);
            activity.setSound(index);
            break;
        case ENUM_PLAY_DISPLAY_FULL:
            Log.D(TAG, "set the screen full");
            // Screen mode 1 is full screen; mode 2 below is original size.
            activity.setScreenM(1);
            break;
        case ENUM_PLAY_DISPLAY_ORIGINAL:
            Log.D(TAG, "set the screen original");
            activity.setScreenM(2);
            break;
        // Any other entry is only logged, and nothing changes on the activity.
        default:
            Log.E(TAG, "menu is out of focus.");
            break;
        }
    }

    @Override
    public void onFast(int progress) {
    }
}
