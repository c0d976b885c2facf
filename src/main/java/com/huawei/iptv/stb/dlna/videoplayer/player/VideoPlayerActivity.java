/*
 * Plays a list of videos full screen on a DLNAVideoView. The list, start index and play mode come
 * from the shared PlayStateInfo, and the index and mode are written back as they change. onCreate
 * starts the first video through play. onPrepared hands over the MediaPlayer, sizes the seek bar
 * and starts a one-second progress loop on mHandler. onCompletion either plays the next video or
 * leaves. Keys reach onKeyDown, which pauses, resumes or drives the seek bar's key mode, and MENU
 * builds a pop menu from the current state. Track lists and track changes need the prepared
 * player, so they do nothing before onPrepared.
 */
package com.huawei.iptv.stb.dlna.videoplayer.player;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.videoplayer.R;
import com.huawei.iptv.stb.dlna.videoplayer.data.MediaBaseInfo;
import com.huawei.iptv.stb.dlna.videoplayer.popmenu.ENUMLAYOUTDISPLAYTYPE;
import com.huawei.iptv.stb.dlna.videoplayer.popmenu.MenuCategory;
import com.huawei.iptv.stb.dlna.videoplayer.popmenu.MenuItemImpl;
import com.huawei.iptv.stb.dlna.videoplayer.popmenu.MyMediaPopMenu_v2;
import com.huawei.iptv.stb.dlna.videoplayer.popmenu.OnSelectDisplayTypeListenerImp;
import com.huawei.iptv.stb.dlna.videoplayer.util.Log;
import com.huawei.iptv.stb.dlna.videoplayer.widget.DLNAVideoView;
import com.huawei.iptv.stb.dlna.videoplayer.widget.MyseekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Full screen video player. It plays the list PlayStateInfo holds, from its current index, in its
 * play mode: 0 plays the one video, 2 loops over the list. OK pauses and resumes; LEFT/RIGHT
 * start the seek cursor of the seek bar (each further press in the same direction speeds it up,
 * up to 3) and OK seeks to it; MENU opens the menu of play mode, display mode, subtitle and sound
 * track; BACK leaves.
 */
public class VideoPlayerActivity extends Activity {
    private static final String TAG = "VideoPlayerActivity";

    /**
     * Repeats every PROGRESS_TIME ms from onPrepared until completion or destroy, moving the seek
     * bar to the play position.
     */
    private static final int MSG_PROGRESS = 1;

    /**
     * Sent SEEKBAR_SHOW_TIME ms after each showSeekBar; a later call restarts the delay.
     */
    private static final int MSG_HIDE_SEEKBAR = 2;

    private static final int PROGRESS_TIME = 1000;

    private static final int SEEKBAR_SHOW_TIME = 5000;

    /**
     * Caps the magnitude of the seek cursor speed in seekByKey, in either direction.
     */
    private static final int MAX_ACCELERATION = 3;

    private DLNAVideoView mVideoView;

    private MyseekBar mSeekBar;

    private View mSeekBarLayout;

    private List<MediaBaseInfo> mMediaList;

    /**
     * Index into mMediaList of the video now playing, mirrored in PlayStateInfo by play.
     */
    private int mCurrentIndex = 0;

    /**
     * Only 2 loops; any other value ends the player after the video completes.
     */
    private int mPlayMode = 0;

    /** 1 full screen, 2 original size */
    private int mScreenMode = 1;

    /** the player of the current video, from onPrepared; null before */
    private MediaPlayer mMediaPlayer;

    private MyMediaPopMenu_v2 mPopMenu;

    /** the video was playing when the menu opened, so it goes on when the menu closes */
    private boolean mPlayingBeforeMenu = false;

    /**
     * Created while the activity is built, so it handles messages on the UI thread and may touch
     * the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_PROGRESS:
                // While the key cursor is in use the bar is left alone, so the cursor is not
                // pulled back to the play position every second.
                if (!mSeekBar.isOnkey()) {
                    mSeekBar.setProgress1(mVideoView.getCurrentPosition());
                }
                // The message re-posts itself, so one pending message keeps the loop alive.
                sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_TIME);
                break;
            case MSG_HIDE_SEEKBAR:
                // A paused video or a bar in key mode keeps the bar on screen, and no new hide is
                // scheduled, so it stays until the next showSeekBar.
                if (mVideoView.isPlaying() && !mSeekBar.isOnkey()) {
                    mSeekBarLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_video_fullscreen);
        mVideoView = (DLNAVideoView) findViewById(R.id.vv);
        mSeekBar = (MyseekBar) findViewById(R.id.seekbar);
        mSeekBarLayout = findViewById(R.id.seekbarlayout);
        mVideoView.setOnPreparedListener(mPreparedListener);
        mVideoView.setOnCompletionListener(mCompletionListener);
        mVideoView.setOnErrorListener(mErrorListener);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);
        // The keys come to the activity, which drives the seek bar.
        mSeekBar.setFocusable(false);

        PlayStateInfo info = PlayStateInfo.getPlayStateInfoInst();
        mMediaList = info.getMediaList();
        mPlayMode = info.getPlayMode();
        // A missing or empty list ends the activity before play, which would otherwise fail on
        // mMediaList.get.
        if (mMediaList == null || mMediaList.isEmpty()) {
            Log.E(TAG, "no video to play");
            Toast.makeText(this, R.string.video_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mCurrentIndex = info.getCurrentIndex();
        play(mCurrentIndex);
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending message stops the progress loop and the hide timer, so neither
        // touches the views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mPopMenu != null && mPopMenu.isShowing()) {
            mPopMenu.dismiss();
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }

    private void play(int index) {
        mCurrentIndex = index;
        PlayStateInfo.getPlayStateInfoInst().setCurrentIndex(index);
        // The old player is forgotten until the new video's onPrepared, so the track menus and
        // setters offer nothing of the previous video meanwhile.
        mMediaPlayer = null;
        String url = mMediaList.get(index).getData();
        Log.D(TAG, "play " + index + ": " + url);
        mVideoView.setVideoPath(url);
        mVideoView.start();
        showSeekBar();
    }

    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mMediaPlayer = mp;
            mVideoView.setMediaplayerListener(mp);
            // Max and progress use the unit of getDuration and getCurrentPosition, so positions go
            // on the bar unscaled, and seeks computed as getKscale times getMax come back in that
            // unit.
            int duration = mVideoView.getDuration();
            mSeekBar.setMax(duration);
            mSeekBar.setTotalTime(duration);
            mSeekBar.setProgress1(mVideoView.getCurrentPosition());
            // Removing first keeps a single loop when a video is prepared while an earlier loop is
            // still pending.
            mHandler.removeMessages(MSG_PROGRESS);
            mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_TIME);
        }
    };

    /**
     * In loop mode the next video follows, after the last the first; otherwise the player ends.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The loop stops here; the next video's onPrepared starts it again.
            mHandler.removeMessages(MSG_PROGRESS);
            if (mPlayMode == 2) {
                // The index wraps: with 3 videos and index 2, (2 + 1) % 3 gives 0.
                play((mCurrentIndex + 1) % mMediaList.size());
            } else {
                Toast.makeText(VideoPlayerActivity.this, R.string.video_program_completion,
                        Toast.LENGTH_SHORT).show();
                gotoHome();
                finish();
            }
        }
    };

    private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.E(TAG, "play error " + what + "/" + extra);
            Toast.makeText(VideoPlayerActivity.this, R.string.video_error, Toast.LENGTH_LONG).show();
            finish();
            // Returning true marks the error as handled, so the player does not also call
            // onCompletion and the activity is finished only once.
            return true;
        }
    };

    private MyseekBar.OnSeekBarChangeListener mSeekBarListener = new MyseekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(MyseekBar seekBar, int progress, boolean fromUser, int max) {
        }

        @Override
        public void onStartTrackingTouch(MyseekBar seekBar) {
        }

        /** a touch on the bar seeks to where it was released */
        @Override
        public void onStopTrackingTouch(MyseekBar seekBar) {
            mVideoView.seekTo((int) (seekBar.getKscale() * seekBar.getMax()));
        }

        @Override
        public float onNan() {
            return 0;
        }

        /** OK in key mode seeks to the cursor and leaves key mode */
        @Override
        public void onKeyTounch(MyseekBar seekBar) {
            if (seekBar.isEnSure()) {
                // The cast truncates: getKscale 0.25 with max 600000 gives 150000.
                int position = (int) (seekBar.getKscale() * seekBar.getMax());
                mVideoView.seekTo(position);
                // Clearing key mode lets the progress loop update the bar again, and a zero speed
                // makes the next arrow start over at 1.
                seekBar.setEnSure(false);
                seekBar.setOnkey(false);
                seekBar.setXacceleration(0);
                // The bar jumps to the target at once instead of waiting for the next progress
                // tick.
                seekBar.setProgress1(position);
                showSeekBar();
            }
        }
    };

    private void showSeekBar() {
        mSeekBarLayout.setVisibility(View.VISIBLE);
        // Removing the pending hide restarts the five-second delay from now.
        mHandler.removeMessages(MSG_HIDE_SEEKBAR);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SEEKBAR, SEEKBAR_SHOW_TIME);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            // In key mode OK is passed on to the seek bar instead of toggling pause.
            if (mSeekBar.isOnkey()) {
                mSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, event);
            } else if (mVideoView.isPlaying()) {
                mVideoView.pause();
                showSeekBar();
            } else {
                // Also resumes a video that OK or the menu paused.
                mVideoView.start();
                showSeekBar();
            }
            return true;
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            seekByKey(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1, event);
            return true;
        case KeyEvent.KEYCODE_MENU:
            showMenu();
            return true;
        default:
            // BACK and any other key get the Activity's default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The first press moves the cursor at speed 1; each further press the same way adds 1.
     */
    private void seekByKey(int direction, KeyEvent event) {
        int acceleration = mSeekBar.getXacceleration();
        // The same direction in key mode speeds up; the first press or a change of direction
        // starts at 1 that way. Example: speed 2 and RIGHT (1) gives 2 * 1 > 0, so min(3, 3) = 3;
        // another RIGHT stays 3; LEFT then gives 3 * -1 < 0, so -1.
        if (mSeekBar.isOnkey() && acceleration * direction > 0) {
            acceleration = direction * Math.min(Math.abs(acceleration) + 1, MAX_ACCELERATION);
        } else {
            acceleration = direction;
        }
        mSeekBar.setXacceleration(acceleration);
        mSeekBar.setReAccelerate();
        // Out of key mode the seek bar starts its cursor at the play position.
        mSeekBar.onKeyDown(direction < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, event);
        // Set after the press, so the bar handles the first press as a fresh start; from then on
        // the progress loop leaves the bar alone.
        mSeekBar.setOnkey(true);
        showSeekBar();
    }

    private void showMenu() {
        // A new menu is built on each MENU press, so its selections reflect the current modes and
        // tracks.
        mPopMenu = new MyMediaPopMenu_v2(this);
        // Play mode uses group 0 and display uses group 1; the selected entry is 1 for loop or
        // original size, otherwise 0.
        mPopMenu.addMenuCategory(category(R.string.video_menu_playmode, 0, mPlayMode == 2 ? 1 : 0,
                ENUMLAYOUTDISPLAYTYPE.ENUM_PLAY_SINGLE, R.string.video_hint_play_single,
                ENUMLAYOUTDISPLAYTYPE.ENUM_PLAY_LOOP, R.string.video_hint_play_loop));
        mPopMenu.addMenuCategory(category(R.string.video_menu_video_display, 1, mScreenMode == 2 ? 1 : 0,
                ENUMLAYOUTDISPLAYTYPE.ENUM_PLAY_DISPLAY_FULL, R.string.video_menu_video_full,
                ENUMLAYOUTDISPLAYTYPE.ENUM_PLAY_DISPLAY_ORIGINAL, R.string.video_menu_video_original));
        // Before onPrepared this is empty, so no subtitle column appears.
        List<Integer> subtitles = getTracks(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
        if (!subtitles.isEmpty()) {
            List<MenuItemImpl> items = new ArrayList<MenuItemImpl>();
            // The close entry has id 0, and the track entries have ids from 1 and order i, the
            // position among subtitle tracks that setSubtitle expects.
            items.add(new MenuItemImpl(this, 0, ENUMLAYOUTDISPLAYTYPE.ENUM_SUB_CLOSE, 0, 2, 0,
                    getString(R.string.video_hint_subtitle_state_close)));
            for (int i = 0; i < subtitles.size(); i++) {
                items.add(new MenuItemImpl(this, i + 1, ENUMLAYOUTDISPLAYTYPE.ENUM_SUB_SET, 0, 2, i,
                        getString(R.string.video_hint_subtitle_id) + (i + 1)));
            }
            mPopMenu.addMenuCategory(new MenuCategory(getString(R.string.video_menu_subtitle), items, 0));
        }
        List<Integer> sounds = getTracks(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        // A sound column appears only when there is a choice, that is, more than one audio track.
        if (sounds.size() > 1) {
            List<MenuItemImpl> items = new ArrayList<MenuItemImpl>();
            for (int i = 0; i < sounds.size(); i++) {
                items.add(new MenuItemImpl(this, i, ENUMLAYOUTDISPLAYTYPE.ENUM_SOUND_SET, 0, 3, i,
                        getString(R.string.video_menu_sund_lang) + (i + 1)));
            }
            mPopMenu.addMenuCategory(new MenuCategory(getString(R.string.video_menu_sound), items, 0));
        }
        mPopMenu.setOnSelectDisplayTypeListener(new OnSelectDisplayTypeListenerImp(this));
        // Recorded before pausing, so chgVideoStatusWhenPopMenu resumes only a video that was
        // playing.
        mPlayingBeforeMenu = mVideoView.isPlaying();
        if (mPlayingBeforeMenu) {
            mVideoView.pause();
        }
        mPopMenu.show(mVideoView);
    }

    /** a column of two choices */
    private MenuCategory category(int name, int group, int selectIndex, ENUMLAYOUTDISPLAYTYPE type0,
            int title0, ENUMLAYOUTDISPLAYTYPE type1, int title1) {
        List<MenuItemImpl> items = new ArrayList<MenuItemImpl>();
        // The two entries get ids 0 and 1, and their order equals their position.
        items.add(new MenuItemImpl(this, 0, type0, 0, group, 0, getString(title0)));
        items.add(new MenuItemImpl(this, 1, type1, 0, group, 1, getString(title1)));
        return new MenuCategory(getString(name), items, selectIndex);
    }

    /**
     * @return the player's track indexes of the type, in order; none before the video is prepared
     */
    private List<Integer> getTracks(int type) {
        List<Integer> tracks = new ArrayList<Integer>();
        // There is no player before onPrepared or after play has reset it.
        if (mMediaPlayer == null) {
            return tracks;
        }
        MediaPlayer.TrackInfo[] infos;
        try {
            // getTrackInfo throws an IllegalStateException in a wrong player state; this falls
            // under the catch and gives an empty list.
            infos = mMediaPlayer.getTrackInfo();
        } catch (RuntimeException e) {
            Log.W(TAG, "no track info: " + e);
            return tracks;
        }
        // Indexes refer to the player's full track array, as selectTrack and deselectTrack expect.
        // Example: tracks video, audio, text, audio give [1, 3] for audio.
        for (int i = 0; infos != null && i < infos.length; i++) {
            if (infos[i].getTrackType() == type) {
                tracks.add(i);
            }
        }
        return tracks;
    }

    /** the menu closed: a video it paused plays on */
    public void chgVideoStatusWhenPopMenu() {
        if (mPlayingBeforeMenu) {
            // Cleared so a later call does not restart a video the user paused afterwards.
            mPlayingBeforeMenu = false;
            mVideoView.start();
        }
    }

    /** 0 plays the one video, 2 loops over the list */
    public void setPlayMode(int mode) {
        mPlayMode = mode;
        // Also stored in PlayStateInfo.
        PlayStateInfo.getPlayStateInfoInst().setPlayMode(mode);
    }

    /** 1 fills the screen, 2 shows the video in its own size and shape */
    public void setScreenM(int mode) {
        mScreenMode = mode;
        // Any value other than 2 means full screen.
        mVideoView.setFullScreen(mode != 2);
    }

    public void closeSubtitle() {
        // Before onPrepared the list is empty, so the null player is never touched.
        for (int track : getTracks(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)) {
            try {
                // Each track has its own try, so one failure does not keep the rest selected.
                mMediaPlayer.deselectTrack(track);
            } catch (RuntimeException e) {
                Log.W(TAG, "deselect subtitle " + track + ": " + e);
            }
        }
    }

    /** index counts the subtitle tracks only */
    public void setSubtitle(int index) {
        // Example: setSubtitle(1) with subtitle tracks [2, 5] selects player track 5.
        selectTrack(getTracks(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT), index);
    }

    /** index counts the audio tracks only */
    public void setSound(int index) {
        selectTrack(getTracks(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO), index);
    }

    private void selectTrack(List<Integer> tracks, int index) {
        // An out-of-range index does nothing, and so does any index while there is no player,
        // since the list is then empty.
        if (index < 0 || index >= tracks.size()) {
            return;
        }
        try {
            mMediaPlayer.selectTrack(tracks.get(index));
        } catch (RuntimeException e) {
            Log.W(TAG, "select track " + tracks.get(index) + ": " + e);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /** at the end of the list the player goes back to the home screen */
    protected void gotoHome() {
        // Starts the home screen in a new task; the callers then finish this activity.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }
}
