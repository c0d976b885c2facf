/*
 * Carries the settings for one download. The constructor copies the URL, file name, size string
 * and account id from a MediaInfo, and the save directory, thread count and thumbnail flag are
 * kept alongside them. Setters change fields independently, so replacing mMediaInfo does not
 * refresh the values already copied from it.
 */
package com.huawei.stb.cloud.Util;

import com.huawei.stb.cloud.aidl.MediaInfo;

public class DownLoadParam {

    private String mDownloadUrl;
    private String mFileName;
    private String mFileSize;
    private int mAccountId;
    /**
     * Stays null until setFileSaveDir is called, because the constructor does not set it.
     */
    private String mFileSaveDir;
    private MediaInfo mMediaInfo = null;
    /**
     * Default thread count, used unless setThreadNum changes it.
     */
    private int mThreadNum = 4;
    private boolean mIsThumb;

    /**
     * info must be non-null; its values are read once here, and later changes to info do not reach
     * the copied fields.
     */
    public DownLoadParam(MediaInfo info,boolean isThumb) {

        mMediaInfo = info;
        mFileName = info.getMediaName();
        mDownloadUrl = info.getMediaUrl();
        mAccountId = info.getAccountId();
        mFileSize = info.getMediaSize();
        mIsThumb = isThumb;
    }

    public int getThreadNum() {
        return mThreadNum;
    }

    public void setThreadNum(int mThreadNum) {
        this.mThreadNum = mThreadNum;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String mDownloadUrl) {
        this.mDownloadUrl = mDownloadUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getFileSaveDir() {
        return mFileSaveDir;
    }

    public void setFileSaveDir(String mFileSaveDir) {
        this.mFileSaveDir = mFileSaveDir;
    }

    public int getAccountId() {
        return mAccountId;
    }

    public void setAccountId(int mAccountId) {
        this.mAccountId = mAccountId;
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public void setMediaInfo(MediaInfo mMediaInfo) {
        this.mMediaInfo = mMediaInfo;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }

    public boolean isThumb() {
        return mIsThumb;
    }

    public void setIsThumb(boolean mIsThumb) {
        this.mIsThumb = mIsThumb;
    }

}
