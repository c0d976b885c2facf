package com.huawei.iptv.stb.dlna.view;

/**
 * 
 * 数据适配器对应的View接口
 */
public interface HWAdapterViewI {
    /**
     * 通知View 刷新数据
     */
    public void notifyDataChanged();
}
