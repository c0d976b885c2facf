package com.huawei.iptv.stb.dlna.imageplayer.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel. cachedView lets an earlier view be reused. getEmptyItem fills
 * positions that fall outside the list. Observers are registered here to hear about data-set
 * changes.
 */
public interface WheelViewAdapter {

    /**
     * 返回项的数量
     * 
     * @return the count of items
     */
    public int getItemsCount();

    /**
     * 获取一个指定项的view
     * 
     * @param index the item number
     * @param cachedView the cached view
     * @param parent the parent
     * @return the item view
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
      * Gets empty item view (it is used when wheel position is outside of container list)
      *
      * @param cachedView the cached view
      * @param parent the parent
      * @return the empty item view
      */
     public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册一个观察者
     * 
     * @param observer the observer to register
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销一个观察者
     * 
     * @param observer the observer to remove
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
