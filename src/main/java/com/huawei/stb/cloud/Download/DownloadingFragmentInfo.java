package com.huawei.stb.cloud.Download;

/**
 * 一句话功能简述：下载分段信息类
 * 
 */
public class DownloadingFragmentInfo extends FragmentInfo
{
    
}
