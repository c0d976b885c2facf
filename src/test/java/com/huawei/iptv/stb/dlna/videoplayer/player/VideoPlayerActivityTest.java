/*
 * Plays videos served by CloudServer in VideoPlayerActivity and checks the playback keys, seeking,
 * the pop-up menu and what happens when a clip ends. Each test starts a server and fills the
 * shared PlayStateInfo singleton before launching the activity through AppHost. It then advances
 * Robolectric's main looper by fixed amounts so ShadowMediaPlayer playback and posted work run.
 * The source being played is read from the video view's private media player.
 */
package com.huawei.iptv.stb.dlna.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.huawei.iptv.stb.dlna.videoplayer.R;
import com.huawei.iptv.stb.dlna.videoplayer.popmenu.MyMediaPopMenu_v2;
import com.huawei.iptv.stb.dlna.videoplayer.widget.DLNAVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.AppHost;
import stubs.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private final AppHost host = new AppHost();
    private CloudServer server;
    private String mUrlA;
    private String mUrlB;
    private DLNAVideoView mVideoView;

    @Before
    public void startServer() throws Exception {
        server = CloudServer.start(0);
        // The two media URLs differ only in id, so a change of playing source shows which video is
        // current.
        mUrlA = server.getMediaUrl() + "/media/file?id=7004&type=video";
        mUrlB = server.getMediaUrl() + "/media/file?id=7013&type=video";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Hands the server's videos over as the group screens do, then starts the player. */
    private VideoPlayerActivity start(int index, String... urls) {
        List<Bundle> list = new ArrayList<Bundle>();
        for (String url : urls) {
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
        VideoPlayerActivity activity = (VideoPlayerActivity) host.launch(VideoPlayerActivity.class, intent);
        // Looked up once here and then used by playingSource and by every position and size check.
        mVideoView = (DLNAVideoView) activity.findViewById(R.id.vv);
        // The 200 ms idle lets the player prepare and start before the caller checks the source
        // and isPlaying.
        idle(200);
        return activity;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Each key goes through the host, followed by a 10 ms idle so handlers posted by the key run
     * before the next step.
     */
    private void press(int keyCode) {
        host.key(keyCode);
        idle(10);
    }

    /**
     * Reads the private mMediaPlayer field by reflection and asks its Robolectric shadow for the
     * data source. Callers compare it with DataSource.toDataSource of the expected URL so both
     * strings use the same form.
     */
    private String playingSource() {
        Object player = ReflectionHelpers.getField(mVideoView, "mMediaPlayer");
        return ((ShadowMediaPlayer) Shadow.extract(player)).getDataSource().toString();
    }

    @Test
    public void sharedVideoPlaysPausesSeeksTakesMenuChoicesLoopsAndLeaves() {
        VideoPlayerActivity activity = start(0, mUrlA, mUrlB);
        assertEquals(DataSource.toDataSource(mUrlA).toString(), playingSource());
        assertTrue(mVideoView.isPlaying());

        // CENTER while playing pauses, and ENTER while paused resumes.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(mVideoView.isPlaying());
        press(KeyEvent.KEYCODE_ENTER);
        assertTrue(mVideoView.isPlaying());

        // Right starts the cursor at the play position, OK seeks to it (40 s clip: 4% a step).
        int before = mVideoView.getCurrentPosition();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        idle(100);
        int afterRight = mVideoView.getCurrentPosition();
        // The bound is a single step, 4% of 40000 ms = 1600 ms past the position read before
        // RIGHT.
        assertTrue(before + " -> " + afterRight, afterRight >= before + 1600);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        idle(100);
        // LEFT only has to land before the position after RIGHT, not a full step back.
        assertTrue(afterRight + " -> " + mVideoView.getCurrentPosition(), mVideoView.getCurrentPosition() < afterRight);

        // The menu: loop in the first column, original size in the second, OK.
        assertEquals(1280, mVideoView.getMeasuredWidth());
        // The menu is a dialog, taken as the latest one ShadowDialog recorded, and opening it
        // pauses playback.
        press(KeyEvent.KEYCODE_MENU);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MyMediaPopMenu_v2 && menu.isShowing());
        assertFalse(mVideoView.isPlaying());
        // The dialog first focuses its outer container; the remote's first RIGHT moves the focus
        // into the menu, which then takes the keys. A volume key moves the volume one step.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume is first set to a known 5 so that one VOLUME_UP step can be checked as
        // exactly 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // DOWN picks the loop entry, RIGHT moves to the second column, and after the wait DOWN and
        // ENTER pick the size entry. ENTER also closes the menu and resumes playback.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(300);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_ENTER);
        idle(100);
        assertFalse(menu.isShowing());
        assertTrue(mVideoView.isPlaying());
        // The menu choice changes the play mode from the 0 set in start to 2, and the view's width
        // drops below the unscaled 1280.
        assertEquals(2, PlayStateInfo.getPlayStateInfoInst().getPlayMode());
        assertTrue(mVideoView.getMeasuredWidth() < 1280);

        // In loop mode the end of the first video plays the second.
        idle(41000);
        // 41 s is just past the 40 s clip, so in loop mode the activity has moved to index 1 and
        // is playing the second URL.
        assertEquals(1, activity.getCurrentIndex());
        assertEquals(DataSource.toDataSource(mUrlB).toString(), playingSource());
        assertTrue(mVideoView.isPlaying());

        // BACK leaves the player, which finishes the activity.
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleModeEndsAfterTheVideo() {
        VideoPlayerActivity activity = start(0, mUrlA);
        assertEquals(DataSource.toDataSource(mUrlA).toString(), playingSource());

        // With a single video and play mode 0, reaching the end of the clip finishes the activity
        // instead of playing on.
        idle(41000);
        assertTrue(activity.isFinishing());
    }
}
