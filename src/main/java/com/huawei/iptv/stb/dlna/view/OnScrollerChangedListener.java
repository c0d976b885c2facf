package com.huawei.iptv.stb.dlna.view;

/**
 * One callback carries the total count and both indices needed to plan the next fetch.
 */
public interface OnScrollerChangedListener {
    /**
     * 当list滚动到末尾 ，开始拉取新数据
     * 
     * @param lastIndex
     *            该次拉取数据前最后一个数据的index
     */
    void onListScrolll(int totalCount, int lastIndex, int lastVisibleIndex);
}
