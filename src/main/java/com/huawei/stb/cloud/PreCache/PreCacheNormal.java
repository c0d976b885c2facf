package com.huawei.stb.cloud.PreCache;

/**
 * <p>
 * 用于处理正常用户的预下载接口
 * </p>
 */
public class PreCacheNormal extends PreCache {
}
