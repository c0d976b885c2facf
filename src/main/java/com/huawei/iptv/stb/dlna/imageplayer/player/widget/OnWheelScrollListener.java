package com.huawei.iptv.stb.dlna.imageplayer.player.widget;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener
{
    /**
     * 当滚动选择器开始滑动时被调用
     * 
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 当滚动选择器的滑动停止的时候被调用
     * 
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
