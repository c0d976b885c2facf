/*
 * Builds grid items for cloud image entries. Each call reuses the given view when it is a
 * CloudImageItemView and binds the entry at that position. CloudFoldInfo entries that report new
 * content also get a badge bitmap.
 */
package com.huawei.iptv.stb.dlna.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.huawei.iptv.stb.dlna.data.database.CloudFoldInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.iptv.stb.dlna.view.HWListItemView;
import com.huawei.iptv.stb.dlna.widget.CloudImageItemView;
import com.huawei.stb.wocloud.R;

import java.util.List;

public class CloudImageAdapter extends AbstractListAdapter {

    private static final String TAG = "CloudImageAdapter";
    private LayoutInflater mInflater = null;
    private List<MediaInfo> mInfos;
    private Context mContext;

    public CloudImageAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HWListItemView getView(Context context, int position,
            HWListItemView recyledView) {
        // A null view, or one of another type, fails the instanceof check, so a fresh item view is
        // created.
        if (!(recyledView instanceof CloudImageItemView)) {
            recyledView = new CloudImageItemView(context);
        }
        // A position at or past the end of the list returns the view without binding any entry.
        if (position < getList().size()) {
            ((CloudImageItemView) recyledView).setMediaInfo(this.getList().get(
                    position));
            // The badge is set for folders whose new count is at least one and cleared for every
            // other entry, because a recycled view may still carry a badge from the position it
            // showed before.
            if(this.getList().get(
                    position) instanceof CloudFoldInfo && ((CloudFoldInfo) this.getList().get(
                    position)).isCloudHasNew()){
                if(context != null){
                    ((CloudImageItemView) recyledView)
                    .setNewPhotoBitmap(ResLoadUtil.getBitmapById(context,
                            R.drawable.item_new_icon));
                }
                
            }else{
                ((CloudImageItemView) recyledView)
                .setNewPhotoBitmap(null);
            }
        }
        return recyledView;
    }

}
