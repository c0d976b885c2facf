/*
 * Supplies WheelViewBase's rows from a WheelViewAdapter and passes item changes on to the
 * registered listeners. The base class calls getItemsCount, getItemView and
 * notifyChangingListeners while it rebuilds rows or moves the current item, and setViewAdapter
 * triggers a fresh rebuild.
 */
package com.huawei.iptv.stb.dlna.imageplayer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.iptv.stb.dlna.imageplayer.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of the image player menu columns (see WheelViewBase).
 */
public class WheelView extends WheelViewBase
{
    private WheelViewAdapter mViewAdapter;

    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context)
    {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WheelViewAdapter getViewAdapter()
    {
        return mViewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter)
    {
        mViewAdapter = viewAdapter;
        // Clearing first means rebuildRows passes no cached views, so no row built by the old
        // adapter is offered for reuse to the new one.
        removeAllViews();
        rebuildRows();
    }

    public void addChangingListener(OnWheelChangedListener listener)
    {
        mChangingListeners.add(listener);
    }

    @Override
    protected int getItemsCount()
    {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    @Override
    protected View getItemView(int index, View cachedView)
    {
        // Index -1 marks the rows past either end of a plain wheel; this is only reached when
        // getItemsCount is above zero, so the adapter is set.
        return index < 0 ? mViewAdapter.getEmptyItem(cachedView, this) : mViewAdapter.getItem(index, cachedView, this);
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue)
    {
        for (OnWheelChangedListener listener : mChangingListeners)
        {
            // Listeners run in the order they were added, and one added twice is called twice.
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
