package com.huawei.stb.cloud.Download;

/**
 * 一句话功能简述：下载文件接口
 * 
 */
public interface IDownloadFiles
{
}
