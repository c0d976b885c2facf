/*
 * Callbacks for reporting a download's size as it progresses, then its success or an error.
 */
package com.huawei.iptv.stb.dlna.imageplayer.player.downloader;

public interface DownloadProgressListener {
    public void onDownloadSize(int size);
    
    public void onDownloadSuccess();
    
    public void onDownloadError();
}
