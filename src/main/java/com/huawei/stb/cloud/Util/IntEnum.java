package com.huawei.stb.cloud.Util;

/**
 * 获取枚举int的接口
 * 
 */
public interface IntEnum {

    /**
     * 转换枚举值为int
     * 
     * @return int
     */
    int toInt();
}
