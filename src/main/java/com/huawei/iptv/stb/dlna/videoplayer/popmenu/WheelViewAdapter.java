package com.huawei.iptv.stb.dlna.videoplayer.popmenu;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * <p>
 * getItemsCount() - should return the count of wheel items <li>
 * <li>
 * getItem(index, convertView, parent) - should return the wheel view item.
 * <li>
 * getEmptyItem(convertView, parent) - should return empty item for cycled wheel
 * view <li>
 * Layout params of returned convertView should be WRAP_CONTENT
 */
public interface WheelViewAdapter {
    /**
     * Register observer that is called when changes happen to the data used by
     * this adapter.
     * 
     * @param observer  the observer to be registered.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister observer that is called when changes happen to the data used
     * by this adapter.
     * 
     * @param observer  the observer to be unregistered.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get item view that corresponds to the data at the specified position in
     * the data set.
     * 
     * @param index  the item index.
     * @param convertView  the old view to reuse if possible.
     * @param parent  the parent that this view will eventually be attached to.
     * @return the item view.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get count of items
     * 
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get view for an empty item (for looping mode).
     * @param convertView  the old view to reuse if possible.
     * @param parent  the parent that this view will eventually be attached to.
     * @return the empty item view.
     */
    View getEmptyItem(View convertView, ViewGroup parent);
}
