package com.huawei.stb.cloud.Download;

import com.huawei.stb.cloud.PreCache.IPreCachePolicy;

/**
 * 一句话功能简述：下载接口
 * 
 */
public interface IDownload
{
    /**
     * 取消下载
     */
    public void cancel();
    
    /**
     * 设置预下载策略
     * 
     * @param policy
     *            IPreCachePolicy
     */
    public void setPreCachePolicy(IPreCachePolicy policy);
}
