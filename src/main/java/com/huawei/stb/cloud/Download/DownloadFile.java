/*
 * Base thread for one file download. It holds one DownLoadStateListener and leaves the media
 * lookup and the IDownloadFile methods to subclasses.
 */
package com.huawei.stb.cloud.Download;

import com.huawei.stb.cloud.aidl.MediaInfo;

/**
 * 一句话功能简述： 文件下载类
 * 
 */
public abstract class DownloadFile extends Thread implements IDownloadFile
{
    /**
     * Null until registerDownLoadState is called; each registration replaces the earlier listener.
     */
    public DownLoadStateListener mDownLoadStateListen;
    
    /**
     * 实现添加事件监听
     * 
     * @param listener
     *            DownLoadStateListener
     */
    public void registerDownLoadState(DownLoadStateListener listener)
    {
        mDownLoadStateListen = listener;
    }
 
    public DownLoadStateListener getDownLoadStateListener()
    {
        return mDownLoadStateListen;
    }
    
    /**
     * 获取媒体信息
     * 
     * @return MediaInfo
     */
    public abstract MediaInfo getMediaInfo();
}
