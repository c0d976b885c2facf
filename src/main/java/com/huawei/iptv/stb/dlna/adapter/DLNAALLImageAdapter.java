/*
 * Builds grid items for image entries. It reuses the given view when it is an
 * ALLImageBrowserItemView and otherwise creates one with the local-device flag from the
 * constructor. It then binds the entry at the position and sets or clears its new-item badge.
 */
package com.huawei.iptv.stb.dlna.adapter;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.CloudMediaInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.iptv.stb.dlna.view.HWListItemView;
import com.huawei.iptv.stb.dlna.widget.ALLImageBrowserItemView;
import com.huawei.stb.wocloud.R;

public class DLNAALLImageAdapter extends AbstractListAdapter{

    private static final String TAG = "DLNAALLImageAdapter";
    /**
     * Passed to every item view this adapter creates; views reused from the caller keep whatever
     * flag they were built with.
     */
    private boolean mLocalDevice = false;
    
    public DLNAALLImageAdapter(Context context, boolean mLocalDevice) {
        super();
        this.mLocalDevice = mLocalDevice;
    }
    
    @Override
    public HWListItemView getView(Context context, int position,         
            HWListItemView recyledView) {
        if(null == recyledView)
        {
            recyledView = new ALLImageBrowserItemView(context, mLocalDevice);
        }
        else
        {
            if(!(recyledView instanceof ALLImageBrowserItemView))
            {
                recyledView = new ALLImageBrowserItemView(context, mLocalDevice);
            }
        }
        ALLImageBrowserItemView itemView = (ALLImageBrowserItemView)recyledView;
        int size = getList().size();
        if(position < size)
        {
            MediaInfo mi = this.getList().get(position);
            // Each entry must be a CloudMediaInfo for this cast. Clearing the badge keeps a reused
            // view from showing the mark of an earlier entry.
            if(((CloudMediaInfo)mi).isBisNew()){
                itemView.setmNewPhotoBitmap(ResLoadUtil.getBitmapById(context,
                        R.drawable.item_new_icon));
            } else {
                itemView.setmNewPhotoBitmap(null);
            }
            itemView.setMediaInfo(mi);
        }
        
        recyledView = itemView;
        
        return recyledView;
    }

}
