/*
 * Builds list rows for video entries by media type. Types 2 and 10 become folder rows with name,
 * size and a folder background. Type 4 becomes a video row with name, size, upload date, a
 * background and a new-item badge. A CloudVideoListItemView passed in is reused and reset first;
 * any other view is replaced by a new row.
 */
package com.huawei.iptv.stb.dlna.adapter;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.CloudVideoInfo;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.database.VideoInfo;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DiskUtil;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.iptv.stb.dlna.view.HWListItemView;
import com.huawei.iptv.stb.dlna.widget.CloudVideoListItemView;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.util.Util;

public class CloudVideoAllItemAdapter extends AbstractListAdapter {

    @Override
    public HWListItemView getView(Context context, int position,
            HWListItemView recyledView) {

        MediaInfo mi = getList().get(position);

        // When the context or the entry is null, the view passed in is returned unchanged.
        if (context != null && this.getList() != null
                && this.getList().size() > position && mi != null) {
            CloudVideoListItemView vliv;

            if (recyledView == null) {
                vliv = new CloudVideoListItemView(context);
            } else if (recyledView instanceof CloudVideoListItemView) {
                vliv = (CloudVideoListItemView) recyledView;
            } else {
                vliv = new CloudVideoListItemView(context);
            }
            // The reset runs before any field is filled, so it cannot wipe the values set below;
            // the folder branch resets again with a marker.
            vliv.resetData(null);
            // External-storage entries of any type other than 1, 2, 4 and 10 return the view
            // passed in. Type 1 passes this check but is then returned by the type check below.
            if (Constant.DeviceType.isExternalStorage(mi.getDeviceType())) {
                if (mi.getMediaType() != 2
                        && mi.getMediaType() != 1
                        && mi.getMediaType() != 10
                        && mi.getMediaType() != 4) {
                    return recyledView;
                }
            }
            if (mi.getMediaType() != 2
                    && mi.getMediaType() != 10) {
                // Type 4 is shown as a video file and types 2 and 10 go to the folder
                // branch. Any other type returns the view passed in.
                if (mi.getMediaType() != 4) {
                    return recyledView;
                }
                VideoInfo vi = (VideoInfo) mi;
                vliv.setStrDisplayNameCol(vi.getDisplayName());
                vliv.setStrSizeValue(DiskUtil.getDiskSizeString(context,
                        vi.getSize(), R.string.unknown,
                        R.string.unit_disk_size_kb,
                        R.string.unit_disk_size_mb,
                        R.string.unit_disk_size_gb,
                        R.string.unit_disk_size_tb));
                vliv.setmStrUploadDate(Util.dateFormat(vi.getDateAdded()));
                vliv.setMediaInfo(mi);
                vliv.setDefaultBitmap(ResLoadUtil
                        .getBitmapByIdNoCache(context, R.drawable.video_bg));
                // Type 4 entries must also be CloudVideoInfo for this cast. An entry that is not
                // new clears the badge, so a reused row drops one it showed earlier.
                if (((CloudVideoInfo) mi).isBisNew()) {
                    vliv.setNewPhotoBitmap(ResLoadUtil.getBitmapById(
                            context, R.drawable.item_new_icon));
                } else {
                    vliv.setNewPhotoBitmap(null);
                }
            } else {
                FolderInfo fi = (FolderInfo) mi;
                vliv.setStrDisplayNameCol(fi.getDisplayName());
                // A folder size of zero or less shows the unknown marker instead of a formatted
                // size.
                if (fi.getSize() <= 0) {
                    vliv.resetData("folderUnknow");
                } else {
                    vliv.setStrSizeValue(DiskUtil.getDiskSizeString(context,
                            fi.getSize(), R.string.unknown,
                            R.string.unit_disk_size_kb, R.string.unit_disk_size_mb,
                            R.string.unit_disk_size_gb, R.string.unit_disk_size_tb));
                }
                vliv.setMediaInfo(mi);

                vliv.setDefaultBitmap(ResLoadUtil.getBitmapByIdNoCache(
                        context, R.drawable.video_folder_bg));
            }
            // Only a filled row replaces the view handed in, so the caller gets back either the
            // populated row or its own view.
            recyledView = vliv;
        }

        return recyledView;
    }

}
