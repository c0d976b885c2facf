/*
 * Callback reporting a download's state, error code, media and whether it finished.
 */
package com.huawei.stb.cloud.Download;

import com.huawei.stb.cloud.aidl.MediaInfo;

/**
 * 一句话功能简述： 下载结果能力接口
 * 
 */
public interface DownLoadStateListener
{
    public void downloadState(int idownloadCode, int errorCode, MediaInfo megiainfo, boolean bfinish);
}
