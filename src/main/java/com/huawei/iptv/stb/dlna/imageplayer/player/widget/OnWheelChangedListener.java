package com.huawei.iptv.stb.dlna.imageplayer.player.widget;

/**
 * 滚动选择器的listener 当滚动选择器改变时通知上层 的Listener.
 */
public interface OnWheelChangedListener
{

    /**
     * 方法回调，通知调用者wheel中选中的值.
     * 
     * @param wheel wheel view whose value has changed
     * @param oldValue 老的值,这个值并没有在wheel中显示.
     * @param newValue 新的值, 这个值的内容对调用者可见
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
