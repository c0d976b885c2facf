package com.huawei.stb.cloud.Download;

/**
 * 一句话功能简述： 下载请求回调接口
 * 
 */
public interface IDownloadClass
{
    /**
     * 自定义下载
     */
    public void download();
    
    /**
     * 暂停下载
     */
    public void stopDownload();
    
}
