package com.huawei.iptv.stb.dlna.imageplayer.player.image;

/**
 * State of the image player's downloads: the curl code of the last failure
 * (28, CURLE_OPERATION_TIMEDOUT, when a picture could not be fetched).
 */
public class CurlDownload {
    public static int mCurlCode = 0;
}
