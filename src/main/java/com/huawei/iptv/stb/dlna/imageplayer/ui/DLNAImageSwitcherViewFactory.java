/*
 * Callbacks that show a loading indicator and switch the displayed image between two full-screen
 * scaling modes.
 */
package com.huawei.iptv.stb.dlna.imageplayer.ui;

public interface DLNAImageSwitcherViewFactory {
    
    /**
     * 显示正在加载
     */
    void displayProgreeBar();
    /**
     * 全屏显示图像
     */
    void setScaleTypeFixCenter();
    
    /**
     * 全屏按比例显示图像
     */
    void setScaleTypeCenterInSide();
    
}
