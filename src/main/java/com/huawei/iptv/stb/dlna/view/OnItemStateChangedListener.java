package com.huawei.iptv.stb.dlna.view;

/**
 * 
 * 
 *         Item 选中或者失去焦点监听器
 */
public interface OnItemStateChangedListener {

    /**
     * Item获得焦点
     * 
     * @param position
     *            位置
     */
    void onItemGetForcus(int position);

    /**
     * Item 选中
     * 
     * @param position
     *            位置
     */
    void onItemSelected(int position);

    /**
     * ui状态发生变化，这时一般处于scroller滚动到边界与其他状态交接时刻
     */
    void onUIChange();
}
