package com.huawei.stb.cloud.Download;

/**
 * 一句话功能简述：文件操作类
 * 
 */
public interface IFileSave
{
}
