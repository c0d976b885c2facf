/*
 * Walks from the loading screen through the family group and the media timeline into the photo
 * viewer. It then checks paging, rotation and the jump to a video. awaitPicture() is the shared
 * check after each move. It waits until the viewer position, the gallery strip and the fetched
 * full-size bitmap all agree, then reads the screen text for the owner and date.
 */
package com.huawei.stb.wocloud.ui.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.VideoView;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.imageplayer.DLNAImageSwitcher;
import com.huawei.iptv.stb.dlna.manager.common.PlayStateInfo;
import com.huawei.stb.wocloud.AppTestBase;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.InternalVideoPlayerActivity;
import com.huawei.stb.wocloud.ui.LoadingActivity;
import com.huawei.stb.wocloud.ui.MainActivityNew;
import com.huawei.stb.wocloud.ui.MediaListShaftActivity;

import java.net.URL;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class PhotoViewerTest extends AppTestBase {
    @Override
    protected String iptvAccount() {
        return "02212345678";
    }

    private PhotoBrowserActivity viewer;

    private Bitmap shown() {
        ImageView image = (ImageView) ((DLNAImageSwitcher) viewer.findViewById(R.id.photo_switcher)).getCurrentView();
        // Null while the switcher's current view has no bitmap drawable, which awaitPicture()
        // treats as nothing shown yet.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /** The viewer is on the item: owner text, gallery strip, and the full picture fetched and shown. */
    private void awaitPicture(final int position, String owner) throws Exception {
        final MediaFileInfo item = PlayStateInfo.getInstance().getMediaList().get(position);
        // getFile() keeps only the path and query of the full-size request, the form passed to
        // server.requestCount().
        final String full = new URL(item.getData() + "&thumbnail=1920x1280").getFile();
        // The cached 190x190 thumbnail for the same item; the shown bitmap must differ from it,
        // proving the full picture has replaced the thumbnail.
        final Bitmap thumb = SyncImageLoader.getInstance(app).mLruCache.get(item.getAlbumartUri() + "&thumbnail=190x190");
        host.waitUntil("picture " + position, 20, () -> viewer.mCurPosition == position
                && ((MyGallery) viewer.findViewById(R.id.photo_gallery)).getSelectedItemPosition() == position
                && server.requestCount(full) > 0 && shown() != null && shown() != thumb);
        // Owner and date must appear as adjacent texts in the description, for example "Zhao Min |
        // 2023.11.14".
        assertTrue(host.describe(), host.describe().contains(owner + " | 2023.11.14"));
    }

    @Test
    public void chosenPhotoShowsMovesRotatesAndAVideoThereIsPlayed() throws Exception {
        host.launch(LoadingActivity.class);
        host.await(FamilyGroupActivity.class, 30);
        host.waitUntil("the group tile", 30, () -> host.describe().contains("Home"));
        host.current().findViewById(R.id.rl0).performClick();
        host.await(MainActivityNew.class, 10);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.await(MediaListShaftActivity.class, 10);
        host.waitUntil("the rows", 10, () -> host.describe().contains("2023"));
        // One row, 2023.11.14: the video, window.jpg, sofa.jpg; the second cell is window.jpg.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        viewer = host.await(PhotoBrowserActivity.class, 10);
        awaitPicture(1, "Zhao Min");

        // Right moves the viewer one photo on, from window.jpg to sofa.jpg at position 2.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        awaitPicture(2, "Living Room");
        ImageView image = (ImageView) ((DLNAImageSwitcher) viewer.findViewById(R.id.photo_switcher)).getCurrentView();
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        // Up turns the picture to -90 degrees, and two downs from there end at 90, so each down
        // adds 90 on the same view captured before the keys.
        assertEquals(-90f, image.getRotation(), 0f);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(90f, image.getRotation(), 0f);

        // Two lefts go from position 2 back to 0, the video, where the viewer should show its play
        // tip.
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        host.waitUntil("the video's play tip", 10, () -> host.describe().contains("Press OK to play this video"));
        String video = PlayStateInfo.getInstance().getMediaList().get(0).getData();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        InternalVideoPlayerActivity player = host.await(InternalVideoPlayerActivity.class, 10);
        final VideoView view = (VideoView) player.findViewById(com.huawei.iptv.stb.dlna.videoplayer.R.id.vv);
        host.waitUntil("the video playing", 10, () -> view.isPlaying());
        Object media = ReflectionHelpers.getField(view, "mMediaPlayer");
        // The player's data source must be the first list item's URL, and index 0 confirms
        // playback started on that item.
        assertEquals(DataSource.toDataSource(video).toString(),
                ((ShadowMediaPlayer) Shadow.extract(media)).getDataSource().toString());
        assertEquals(0, player.getCurrentIndex());
    }
}
