package com.huawei.stb.wocloud.ui;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.manager.common.PlayStateInfo;
import com.huawei.stb.wocloud.ui.photoview.PhotoBrowserActivity;

import java.util.List;

/**
 * The app's own picture player: the photo viewer, fed with the list the browsing screen hands
 * over. Callers set the list and start index here, then start this activity or
 * PhotoBrowserActivity, which takes both from PlayStateInfo.
 */
public class InternalImagePlayer extends PhotoBrowserActivity {

    public static void setMediaList(List<MediaFileInfo> list, int index) {
        PlayStateInfo.getInstance().setMediaList(list);
        PlayStateInfo.getInstance().setCurrentIndex(index);
    }
}
