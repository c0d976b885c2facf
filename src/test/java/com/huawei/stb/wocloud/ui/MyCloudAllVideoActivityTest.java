/*
 * Logs in, seeds one phone album and two videos into the provider, and drives the all-video grid
 * with remote-control keys: into the album, back out, then onto a video whose playback is checked.
 * Each wait compares the names the grid's adapter holds, read through names(), which appends a
 * space after every name. That is why the expected strings end in a space; a missing adapter gives
 * an empty string.
 */
package com.huawei.stb.wocloud.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;

import com.huawei.iptv.stb.dlna.adapter.ListAdapter;
import com.huawei.iptv.stb.dlna.view.AnimGridView;
import com.huawei.iptv.stb.dlna.videoplayer.player.PlayStateInfo;
import com.huawei.stb.wocloud.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MyCloudAllVideoActivityTest extends OwnCloudTestBase {
    @Test
    public void videoAlbumsAndVideosPlayTheOneChosen() throws Exception {
        login();
        // The phone's system album ("D"); its videos are kept in id+2.
        folder("600", "Phone", "D", "-1");
        // trip.mp4 sits in folder 700, outside the album, so it shows only at the root;
        // birthday.mp4 in folder 602 is the album's one video.
        media("4", "511", "trip.mp4", "700", 1600000000L);
        media("4", "512", "birthday.mp4", "602", 1600100000L);

        MyCloudAllVideoActivity screen = (MyCloudAllVideoActivity) host.launch(MyCloudAllVideoActivity.class,
                new Intent(app, MyCloudAllVideoActivity.class));
        AnimGridView grid = (AnimGridView) screen.findViewById(R.id.all_video_browser_gridview);
        host.waitUntil("the album and both videos", 10, () -> names(grid).equals("Phone trip.mp4 birthday.mp4 "));
        // The box is not in touch mode, so the grid must hold focus before Enter; Enter then opens
        // the first cell, the album.
        grid.requestFocus();
        host.key(KeyEvent.KEYCODE_ENTER);
        host.waitUntil("the album's video", 10, () -> names(grid).equals("birthday.mp4 "));
        host.key(KeyEvent.KEYCODE_BACK);
        host.waitUntil("the album root", 10, () -> names(grid).equals("Phone trip.mp4 birthday.mp4 "));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_ENTER);
        InternalVideoPlayerActivity player = host.await(InternalVideoPlayerActivity.class, 10);
        // media() built this URL for id 512, so the player's current item must be birthday.mp4,
        // the cell the two downs are expected to reach.
        assertEquals(server.getMediaUrl() + "/media/file?id=512&type=video",
                PlayStateInfo.getPlayStateInfoInst().getMediaList().get(player.getCurrentIndex()).getData());
    }

    private static String names(AnimGridView grid) {
        ListAdapter adapter = ReflectionHelpers.getField(grid, "mAdapter");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append(adapter.getList().get(i).getDisplayName()).append(' ');
        }
        return sb.toString();
    }
}
