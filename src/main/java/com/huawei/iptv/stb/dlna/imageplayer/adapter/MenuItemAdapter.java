/*
 * Feeds a wheel view from a list of menu items. The count comes from the list. Each row is a
 * reused or newly inflated copy of one layout, with item_name set to the item's title, or to empty
 * text for filler rows. Observers are kept in a list.
 */
package com.huawei.iptv.stb.dlna.imageplayer.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.imageplayer.ui.MenuItemImpl;
import com.huawei.stb.wocloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over the items of one menu category: each row is the option type layout with
 * the item's title in item_name.
 */
public class MenuItemAdapter implements WheelViewAdapter
{
    private Context mContext;

    /**
     * This may be null, which getItemsCount reports as 0 items. getItem does not check it, so
     * callers must keep the index below that count.
     */
    private List<? extends MenuItemImpl> mTypeItemList;

    private int mLayoutId;

    private List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

    /**
     * MenuItemAdapter constructor
     *
     * @param context context
     * @param typeItemList items of the wheel
     */
    public MenuItemAdapter(Context context, List<? extends MenuItemImpl> typeItemList)
    {
        // Public callers always get the option-type row. Only subclasses can choose another
        // layout.
        this(context, typeItemList, R.layout.ip_option_type_layout);
    }

    /**
     * @param layoutId row layout holding the TextView item_name
     */
    protected MenuItemAdapter(Context context, List<? extends MenuItemImpl> typeItemList, int layoutId)
    {
        mContext = context;
        mTypeItemList = typeItemList;
        mLayoutId = layoutId;
    }

    public List<? extends MenuItemImpl> getTypeItemList()
    {
        return mTypeItemList;
    }

    @Override
    public int getItemsCount()
    {
        return mTypeItemList == null ? 0 : mTypeItemList.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent)
    {
        // A cached view is reused without any check on its layout. It must be a row from
        // mLayoutId, or findViewById finds no item_name.
        View view = cachedView != null ? cachedView : LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        ((TextView) view.findViewById(R.id.item_name)).setText(mTypeItemList.get(index).getTitle());
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent)
    {
        // Clearing the text matters because of reuse: a recycled row would otherwise keep showing
        // an earlier title.
        View view = cachedView != null ? cachedView : LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        ((TextView) view.findViewById(R.id.item_name)).setText("");
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        // The list allows duplicates: registering the same observer twice keeps two entries, and
        // remove drops only the first.
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        mObservers.remove(observer);
    }
}
