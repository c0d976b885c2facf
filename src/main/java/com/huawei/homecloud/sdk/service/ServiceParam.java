package com.huawei.homecloud.sdk.service;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

/**
 * 服务参数
 *
 */
public class ServiceParam
{
    /** 服务等级 */
    private int requestLevel = 5;
    
    /** 服务类型 */
    private int requestType = 0;
    
    /** 服务其他参数  */
    private String otherParams = null;
    
    /** 正在执行任务的数量 */
    private int runningCnt = 0;
    
    /**
     * 获取HttpParam
     * @return HttpParam
     * 
     */
    public HttpParam getHttpParam() {
        // Always returns null in this class. HttpClient.sendHttpRequest answers a null param with
        // a Code001 error result.
        return null;
    }
    
    /**
     * 获取RequestLevel
     * @return int
     * 
     */
    public int getRequestLevel() {
        return requestLevel;
    }
    
    /**
     * 设置 RequestLevel
     * @param requestLevel
     *            requestLevel RequestLevel
     */
    public void setRequestLevel(int requestLevel) {
        // Stored without a range check, so any int replaces the default of 5.
        this.requestLevel = requestLevel;
    }
    
    /**
     * 获取RequestType
     * @return int
     * 
     */
    public int getRequestType() {
        return requestType;
    }
    
    /**
     * 设置 RequestType
     * @param requestType
     *            requestType RequestType
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
    
    /**
     * 获取otherParams
     * @return otherParams
     * 
     */
    public String getOtherParams() {
        return otherParams;
    }
    
    /**
     * 设置 otherParams
     * @param otherParams
     *            otherParams otherParams
     */
    public void setOtherParams(String otherParams) {
        this.otherParams = otherParams;
    }
    
    /**
     * 获取正在执行任务的数量
     * @return
     *         正在执行任务的数量
     */
    public int getRunningCnt() {
        return runningCnt;
    }
    
    /**
     * 设置正在执行任务的数量
     * @param runningCnt 正在执行任务的数量
     */
    public void setRunningCnt(int runningCnt) {
        // Stored as given. Nothing in this class increments or decrements it, so keeping the count
        // is up to the callers.
        this.runningCnt = runningCnt;
    }
}
