package com.huawei.homecloud.sdk.resultlistener;

import com.huawei.homecloud.sdk.service.ServiceParam;

/**
 * SDK通用的结果监听器，用于接收SDK接口调用的返回结果。
 *
 */
public abstract class ActionListener
{
    
    /**
     * 用于处理SDK接口调用结果的后续动作。
     * 
     * @param requestID 唯一标识请求的ID
     * 
     * @param resObj
     *      调用接口获取的结果
     * 
     * @param param
     *      监听器通用参数类对象
     * @return
     *      处理后的结果
     */
    public abstract String doResult(int requestID, String resObj, ServiceParam param);
    
}
