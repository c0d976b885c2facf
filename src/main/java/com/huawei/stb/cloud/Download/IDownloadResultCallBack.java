package com.huawei.stb.cloud.Download;

public interface IDownloadResultCallBack
{
    /**
     * 下载完成回调方法；
     * 
     * @param filePath
     *            本地存储路径
     * @param iResult
     *            下载结果码；
     */
    void onComplete(String filePath, int iResult);
    
    /**
     * 接受进度回调方法；
     * 
     * @param filePath
     *            本地存储路径；
     * @param lCompletedSize
     *            完成大小， 百分比需要由外部计算完成；
     */
    @Deprecated
    void onProgress(String filePath, long lCompletedSize);
}
