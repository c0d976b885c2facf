/*
 * Holds the settings of one download in plain fields: the fragment size, target folder, file
 * length, media and list of byte ranges. Only the continue-download flag is static, so it is
 * shared by every instance and starts as true.
 */
package com.huawei.stb.cloud.Download;

import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.List;

/**
 * 一句话功能简述：存储下载文件信息
 * 
 */
public class DownloadInfo
{
    private int mCellLength;
    
    private String mDownLoadDir = null;
    
    /**
     * Stored as given, without a copy; null until setFragmentInfoList is called.
     */
    private List<FragmentInfo> mFrgmtInfoList = null;
    
    private int mFileLength;
    
    private MediaInfo mediaInfo;
    
    /**
     * Static, so setSupportContinueDownload on any instance changes what isSupportContinueDownload
     * returns for every caller.
     */
    private static boolean mbSupportContinueDownload = true;
    
    public DownloadInfo()
    {
        super();
    }
    
    public int getCellLength()
    {
        return this.mCellLength;
    }
    
    public String getDownLoadDir()
    {
        return this.mDownLoadDir;
    }
    
    public List<FragmentInfo> getFragmentInfoList()
    {
        return this.mFrgmtInfoList;
    }
    
    public int getFileLength()
    {
        return this.mFileLength;
    }
    
    public MediaInfo getMediaInfo()
    {
        return mediaInfo;
    }
    
    public static boolean isSupportContinueDownload()
    {
        return mbSupportContinueDownload;
    }
    
    public void setCellLength(int newVal)
    {
        mCellLength = newVal;
    }
    
    public void setDownLoadDir(String newVal)
    {
        mDownLoadDir = newVal;
    }
    
    public void setFragmentInfoList(List<FragmentInfo> newVal)
    {
        mFrgmtInfoList = newVal;
    }
    
    public void setFileLength(int newVal)
    {
        mFileLength = newVal;
    }
    
    public void setMediaInfo(MediaInfo newVal)
    {
        mediaInfo = newVal;
    }
    
    public void setSupportContinueDownload(boolean newVal)
    {
        mbSupportContinueDownload = newVal;
    }
}
