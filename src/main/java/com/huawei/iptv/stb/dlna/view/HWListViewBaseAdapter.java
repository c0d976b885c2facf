package com.huawei.iptv.stb.dlna.view;

import android.content.Context;

/**
 * wo canvas 界面数据适配器
 * 
 * 
 */
public abstract class HWListViewBaseAdapter {
    /**
     * 与>之对应的View
     */
    private HWAdapterViewI mAdapterView;

    /**
     * 通知View 刷新数据
     */
    public final void notifyDataChanged() {
        // Does nothing until setAdapterView has been called, so data changes made before a view is
        // attached are not reported anywhere.
        if (mAdapterView != null) {
            mAdapterView.notifyDataChanged();
        }
    }

    /**
     * 设置AdapterView
     * 
     * @param parent
     *            AdapterView
     */
    protected final void setAdapterView(HWAdapterViewI parent) {
        // Only one view is kept; a later call replaces the earlier one.
        mAdapterView = parent;
    }

    /**
     * 获取数据List数量
     * 
     * @return 数量
     */
    public abstract int getCount();

    /**
     * 
     * @param context
     *            上下文
     * @param position
     *            位置
     * @param changeableView
     *            view 如果list已经该位置有缓存，直接使用该缓存
     * @return View
     */
    public abstract HWListItemView getView(Context context, int position,
            HWListItemView changeableView);

}
