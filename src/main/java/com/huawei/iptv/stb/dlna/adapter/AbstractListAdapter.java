/*
 * Holds the MediaInfo list for list adapters and derives the item count from it; getView here
 * returns null, so subclasses supply the item views.
 */
package com.huawei.iptv.stb.dlna.adapter;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.view.HWListItemView;

import java.util.List;

/**
 * 继承该Adapter，必须实现其中的getView方法，绘制每一个具体的条目。
 * 该类实现抽象出了listview数据的更新。
 *
 */
public class AbstractListAdapter extends ListAdapter {

    private List<MediaInfo> mList = null; //就是应用使用页面的业务数据列表


    @Override
    public void setList(List<MediaInfo> list) {
        this.mList = list;
    }



    @Override
    public HWListItemView getView(Context context, int position,
            HWListItemView recyledView) {
        return null;
    }

    @Override
    public int getCount() {

        // A list that was never set, or was set to null, counts as zero items.
        return getList() == null? 0 : mList.size();
    }

    @Override
    public List<MediaInfo> getList() {
        return mList;
    }

}
