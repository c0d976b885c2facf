package com.huawei.iptv.stb.dlna.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.VideoView;

import com.huawei.iptv.stb.dlna.videoplayer.R;
import com.huawei.iptv.stb.dlna.videoplayer.popmenu.MyMediaPopMenu_v2;
import com.huawei.iptv.stb.dlna.videoplayer.widget.DLNAVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlayerActivityTest.RealVideoView.class)
public class VideoPlayerActivityTest {

    /** Lets VideoView run its own code, so that it plays through ShadowMediaPlayer. */
    @Implements(VideoView.class)
    public static class RealVideoView extends ShadowSurfaceView {
    }

    private static final String URL_A = "http://127.0.0.1:8081/media/a.mp4";
    private static final String URL_B = "http://127.0.0.1:8081/media/b.mp4";

    private ActivityController<VideoPlayerActivity> mController;
    private DLNAVideoView mVideoView;

    /** Hands the list over as the group screens do, then starts the player on a surface. */
    private VideoPlayerActivity start(int index, String... urls) {
        List<Bundle> list = new ArrayList<Bundle>();
        for (String url : urls) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(40000, 100));
            Bundle video = new Bundle();
            video.putInt("MEDIA_TYPE", 4);
            video.putString("_data", url);
            list.add(video);
        }
        PlayStateInfo.getPlayStateInfoInst().setMediaList(list);
        PlayStateInfo.getPlayStateInfoInst().setCurrentIndex(index);
        PlayStateInfo.getPlayStateInfoInst().setCurrDevName("");
        PlayStateInfo.getPlayStateInfoInst().setPlayMode(0);
        Intent intent = new Intent().putExtra("CURRENT_INDEX", index).putExtra("IS_INTERNAL_PLAYER", true);
        mController = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        mVideoView = (DLNAVideoView) mController.get().findViewById(R.id.vv);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(mVideoView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle(200);
        return mController.get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void press(Object target, int keyCode) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        if (target instanceof Dialog) {
            ((Dialog) target).dispatchKeyEvent(down);
            ((Dialog) target).dispatchKeyEvent(up);
        } else {
            ((VideoPlayerActivity) target).dispatchKeyEvent(down);
            ((VideoPlayerActivity) target).dispatchKeyEvent(up);
        }
        idle(10);
    }

    private String playingSource() {
        Object player = ReflectionHelpers.getField(mVideoView, "mMediaPlayer");
        return ((ShadowMediaPlayer) Shadow.extract(player)).getDataSource().toString();
    }

    @Test
    public void sharedVideoPlaysPausesSeeksTakesMenuChoicesLoopsAndLeaves() {
        VideoPlayerActivity activity = start(0, URL_A, URL_B);
        assertEquals(DataSource.toDataSource(URL_A).toString(), playingSource());
        assertTrue(mVideoView.isPlaying());

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(mVideoView.isPlaying());
        press(activity, KeyEvent.KEYCODE_ENTER);
        assertTrue(mVideoView.isPlaying());

        // Right starts the cursor at the play position, OK seeks to it (40 s clip: 4% a step).
        int before = mVideoView.getCurrentPosition();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(100);
        int afterRight = mVideoView.getCurrentPosition();
        assertTrue(before + " -> " + afterRight, afterRight >= before + 1600);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(100);
        assertTrue(afterRight + " -> " + mVideoView.getCurrentPosition(), mVideoView.getCurrentPosition() < afterRight);

        // The menu: loop in the first column, original size in the second, OK.
        assertEquals(1280, mVideoView.getMeasuredWidth());
        press(activity, KeyEvent.KEYCODE_MENU);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MyMediaPopMenu_v2 && menu.isShowing());
        assertFalse(mVideoView.isPlaying());
        // The dialog first focuses its outer container; the remote's first arrow moves the focus
        // onto the menu's own view, which takes the keys.
        ((View) ((MyMediaPopMenu_v2) menu).mLayout.getParent()).requestFocus();
        press(menu, KeyEvent.KEYCODE_DPAD_DOWN);
        press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(300);
        press(menu, KeyEvent.KEYCODE_DPAD_DOWN);
        press(menu, KeyEvent.KEYCODE_ENTER);
        idle(100);
        assertFalse(menu.isShowing());
        assertTrue(mVideoView.isPlaying());
        assertEquals(2, PlayStateInfo.getPlayStateInfoInst().getPlayMode());
        assertTrue(mVideoView.getMeasuredWidth() < 1280);

        // In loop mode the end of the first video plays the second.
        idle(41000);
        assertEquals(1, activity.getCurrentIndex());
        assertEquals(DataSource.toDataSource(URL_B).toString(), playingSource());
        assertTrue(mVideoView.isPlaying());

        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        mController.pause().stop().destroy();
    }

    @Test
    public void singleModeEndsAfterTheVideo() {
        VideoPlayerActivity activity = start(0, URL_A);
        assertEquals(DataSource.toDataSource(URL_A).toString(), playingSource());

        idle(41000);
        assertTrue(activity.isFinishing());
    }
}
