package com.huawei.homecloud.sdk.service;

/**
 * 返回结果解析器
 *
 */
public abstract class ServiceResultParser
{
    
    /**
     * 检测错误
     * @param resObj
     *            需要检测的内容
     * @return 错误对象
     */
    public abstract ErrResultObj checkErr(String resObj);
}
