/*
 * Base list row that fetches, holds and releases a thumbnail for one MediaInfo through the
 * ThumbnailManager singleton. init sets the target size, which setMediaInfo passes along with this
 * view as listener when it requests a thumbnail. onFinished keeps a scaled copy only if the
 * result's data string matches the current media, then invalidates the view. recyle cancels the
 * pending request and frees the bitmap, and subclasses supply draw.
 */
package com.huawei.iptv.stb.dlna.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.PreConditions;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.iptv.stb.dlna.view.HWListItemView;
import com.huawei.stb.wocloud.manager.ThumbnailManager;

public abstract class IconItemView extends HWListItemView implements
        ThumbnailManager.ThumbnailChangedListener {
    private static final String TAG = "IconItemView";

    private ThumbnailManager mThumbManager = null;
    private Bitmap mDefaultBitmap = null;
    private Bitmap mIconBitmap = null;
    /**
     * The target size is read both when requesting and when scaling, so init should run before
     * setMediaInfo.
     */
    private int mBmpWidth = 0;
    private int mBmpHeight = 0;
    private MediaInfo mMediaInfo = null;
    private Context mContext = null;
    public IconItemView(Context context) {
        super(context);
        setContext(context);
        setThumbManager(ThumbnailManager.getInstance());
    }


	@Override
    public abstract void draw(boolean isLast, Canvas canvas, boolean haveFocus,
            Paint paint);

    public void init(int bmpWidth, int bmpHeight) {
        setBmpWidth(bmpWidth);
        setBmpHeight(bmpHeight);
    }

    @Override
    public void recyle() {
        // Clearing mMediaInfo as well makes a late onFinished return at its null-media check
        // instead of setting a bitmap on a recycled row.
        getThumbManager().cancelRequestThumbnail(this);
        if (null != mIconBitmap && !mIconBitmap.isRecycled()) {
            mIconBitmap.recycle();
        }
        mIconBitmap = null;
        mMediaInfo = null;
    }

    public int getBmpWidth() {
        return mBmpWidth;
    }

    public void setBmpWidth(int bmpWidth) {
        this.mBmpWidth = bmpWidth;
    }

    public int getBmpHeight() {
        return mBmpHeight;
    }

    public void setBmpHeight(int bmpHeight) {
        this.mBmpHeight = bmpHeight;
    }

    public Bitmap getIconBitmap() {
        return mIconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.mIconBitmap = iconBitmap;
    }

    public Bitmap getDefaultBitmap() {
        return mDefaultBitmap;
    }

    public void setDefaultBitmap(Bitmap defaultBitmap) {
        this.mDefaultBitmap = defaultBitmap;
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public void setMediaInfo(MediaInfo mediainfo) {
        PreConditions.checkNotNull(mediainfo);

        // Passing the current instance again requests nothing, and device type 1 never requests a
        // thumbnail, so its icon stays null.
        if (mediainfo != mMediaInfo) {
            this.mMediaInfo = mediainfo;
            if(1 != mMediaInfo.getDeviceType()){
                getThumbManager().requestThumbnail(mediainfo, getBmpWidth(),
                        getBmpHeight(), this);
            }
        }
    }

    @Override
    public void onError() {
        Log.W(TAG, "onError callback by ThumbnailManager");
    }

    @Override
    public void onFinished(MediaInfo mediainfo, Bitmap bitmap) {
        if (null == mediainfo || null == bitmap) {
            Log.W(TAG, "onFinished parameter is null");
            return;
        }

        if (null == getMediaInfo()) {
            Log.W(TAG, "onFinished getMediaInfo is null");
            return;
        }

        String strTmpA = getMediaInfo().getData();
        String strTmpB = mediainfo.getData();

        if (StringUtils.isEmpty(strTmpA) || StringUtils.isEmpty(strTmpB)) {
            Log.W(TAG, "onFinished some data is null");
            return;
        }

        // Matching by data string discards results for media this view no longer shows, for
        // example after the view is reused for another row.
        if (strTmpA.equals(strTmpB)) {
            if (bitmap.isRecycled()) {
                Log.W(TAG, "onFinished thumbnail is Recycled");
                return;
            } else if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                return;
            }

            // createScaledBitmap can return the source itself when it already has the requested
            // size, so the source is recycled only when a new copy was made.
            setIconBitmap(Bitmap.createScaledBitmap(bitmap, getBmpWidth(),
                    getBmpHeight(), true));
            if ((getIconBitmap() != bitmap) && (!bitmap.isRecycled())) {
                bitmap.recycle();
            }

            invalidate();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public ThumbnailManager getThumbManager() {
        return mThumbManager;
    }

    public void setThumbManager(ThumbnailManager thumbManager) {
        this.mThumbManager = thumbManager;
    }
}
