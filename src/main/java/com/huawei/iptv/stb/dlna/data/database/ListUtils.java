package com.huawei.iptv.stb.dlna.data.database;

import java.util.List;

/**
 * Turns a browsing list (folders and files) into the play list of a player.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Copies the files of src whose type the player of mediaType plays into dst, without cloning
     * them. The image player (8) also shows the shared images and videos (17, 16).
     *
     * @return the index in dst of src's item at position, or 0 when that item is not copied
     */
    public static int mIList2MFIListFast(List<MediaInfo> src, List<MediaFileInfo> dst, int position,
            int mediaType) {
        int index = 0;
        if (src == null || dst == null) {
            return index;
        }
        for (int i = 0; i < src.size(); i++) {
            MediaInfo mi = src.get(i);
            if (!(mi instanceof MediaFileInfo) || !isPlayedBy(mi.getMediaType(), mediaType)) {
                continue;
            }
            if (i == position) {
                index = dst.size();
            }
            dst.add((MediaFileInfo) mi);
        }
        return index;
    }

    private static boolean isPlayedBy(int type, int mediaType) {
        if (mediaType == 8) {
            return type == 8 || type == 16 || type == 17;
        }
        return type == mediaType;
    }
}
