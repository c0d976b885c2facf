/*
 * Download contract that adds the account, item name, media URL and thread count to cancel and the
 * policy setter.
 */
package com.huawei.stb.cloud.Download;

/**
 * 一句话功能简述：下载文件接口
 * 
 */
public interface IDownloadFile extends IDownload
{
    
    public int getAccountId();
    
    public String getDownLoadItemName();
    
    public String getMediaUrl();
    
    /**
     * 线程数量
     * 
     * @return int
     */
    public int getThreadNum();
    
    /**
     * 取消下载
     */
    @Override
    public void cancel();
}
