package com.huawei.iptv.stb.dlna.imageplayer.player.widget;

/**
 * Wheel item click listener interface.
 */
public interface OnWheelClickedListener
{
    /**
     * 通知上层：WheelView 中有一个Item 被单击.
     * 
     * @param wheel 父WheelView
     * @param itemIndex 被单击的Item 索引.
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
