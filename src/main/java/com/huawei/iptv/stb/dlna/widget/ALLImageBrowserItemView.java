/*
 * Draws one cell of an image grid: a thumbnail fetched through ThumbnailManager, or a default
 * image while none is held, plus an optional new-photo overlay; on a local device, items of media
 * type 2 instead get a fixed background with their display name centered beneath it. setMediaInfo
 * installs the default bitmap and requests a thumbnail, and the listener's onFinished swaps in a
 * scaled copy only while the view still shows that same MediaInfo, then invalidates. draw requests
 * again whenever the bitmap is null or recycled, so a recyle followed by a redraw starts a new
 * fetch. bDefaultBitmap records whether mBitmap is the placeholder.
 */
package com.huawei.iptv.stb.dlna.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;

import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.iptv.stb.dlna.view.HWListItemView;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.manager.ThumbnailManager;

public class ALLImageBrowserItemView extends HWListItemView {
    private static final String TAG = "ALLImageBroserItemView";

    private Rect mRect = null;

    private int mTextSize = 20;

    /**
     * Requested thumbnail width, and the width onFinished scales the delivered bitmap to; together
     * with the height, 197x197 by default.
     */
    private int mThumbailWith = 197;

    private int mThumbailHeight = 197;

    private Bitmap mBitmap;

    private MediaInfo mMediaInfo;

    private Bitmap mNewPhotoBitmap = null;

    private Context mContext;

    /**
     * True while mBitmap is the placeholder; it turns false only after a delivered thumbnail is
     * scaled successfully.
     */
    private boolean bDefaultBitmap = true;

    /**
     * Fixed at construction; it selects the media-type-2 background and name drawing, which happen
     * only for local devices.
     */
    private boolean mLocalDevice = false;

    public ALLImageBrowserItemView(Context context, boolean isLocalDevcie) {
        super(context);
        mLocalDevice = isLocalDevcie;
        mContext = context;
        mRect = new Rect();
    }

    public void setmNewPhotoBitmap(Bitmap mNewPhotoBitmap) {
        this.mNewPhotoBitmap = mNewPhotoBitmap;
    }

    @Override
    public void draw(boolean isOnScrolling, Canvas canvas, boolean isHasFocus, Paint mPaint) {

        // The type-2 background is fetched without the cache on every draw, and no thumbnail is
        // drawn or requested in this branch.
        if(mLocalDevice && getMediaInfo()!=null && getMediaInfo().getMediaType() == 2){
            canvas.save();
            // if item is folder,draw folder thumbnail
            canvas.drawBitmap(ResLoadUtil.getBitmapByIdNoCache(mContext,
                    R.drawable.local_image_browser_default_bg), 0, 0, mPaint);      
            canvas.restore();
        }else{
            // Re-requests whenever nothing drawable is held, for example after recyle, so every
            // redraw of an empty cell asks ThumbnailManager again until a result arrives.
            if (mBitmap == null || mBitmap.isRecycled()) {
                // 需要请求下载缩略图
                requestDownloadThumbail();
            }
            // Checked a second time because the request above completes asynchronously and may not
            // have filled mBitmap yet.
            if (mBitmap == null || mBitmap.isRecycled()) {
                canvas.drawBitmap(ResLoadUtil.getDefaultBitmap(mContext,
                        R.drawable.all_image_item_default_bg), 0, 0, mPaint);
            } else {
                canvas.drawBitmap(mBitmap, 0, 0, mPaint);
            }

            // draw newphoto bitmap
            if (mNewPhotoBitmap != null) {
                canvas.drawBitmap(mNewPhotoBitmap, 0, 0, mPaint);
            }
        }
        
        // Only type-2 items on local devices get a caption; the unknown-string default is replaced
        // by the display name, and drawName substitutes it again if that name is null.
        if(mLocalDevice && getMediaInfo()!=null){
            String txt = ResLoadUtil.getStringById(mContext, R.string.unknown);
            if(getMediaInfo().getMediaType() == 2){
            //set folder name
                String filename = getMediaInfo().getDisplayName();
                txt = filename;
                //alignment center
                drawName(canvas, txt);
            }
        }

    }

    /**
     * Caption box from (18,151) to (168,181), that is 150x30 pixels, relative to the item's own
     * origin.
     */
    private static final Rect msTextRect = new Rect(18, 151, 18 + 150, 151 + 30);

    /**
     * Clips to the caption box and moves the origin to its top-left, so the drawer works in
     * box-relative coordinates; neither change is undone here, so they stay in effect on the
     * canvas after return.
     */
    private void drawName(Canvas canvas, String drawTxt) {
        canvas.clipRect(msTextRect);
        canvas.translate(msTextRect.left, msTextRect.top);

        TextPaint textpaint = new TextPaint();
        textpaint.setTextSize(mTextSize);
        textpaint.setColor(mContext.getResources().getColor(R.color.folder_image_name));
        // 居中
        SmartLayoutTextDrawer slt = new SmartLayoutTextDrawer();
        slt.setPaint(textpaint);
        slt.setAlignment(Layout.Alignment.ALIGN_CENTER);
        slt.setEllipsis(".");
        // Together with setMaxLen(150), which matches the box width, this keeps the name to one
        // centered line, shortened with "." where it does not fit.
        slt.setMaxLens(1);

        if (drawTxt == null) {
            drawTxt = ResLoadUtil.getStringById(mContext, R.string.unknown);
        }

        slt.setOrignalText(drawTxt);
        slt.setARflag(mbAR);
        slt.setMaxLen(150);
        slt.draw(canvas);
    }

    private Rect getTextRec(String text, Paint mPaint, float size) {
        // 计算positionRect
        if (null == mRect) {
            mRect = new Rect();
        }
        if (null != mPaint && null != text) {
            mPaint.setTextSize(size);
            mPaint.setColor(mContext.getResources().getColor(R.color.folder_image_name));
            mPaint.getTextBounds(text, 0, text.length(), mRect);
        }
        return mRect;
    }

    private void requestDownloadThumbail() {
        // Does nothing without MediaInfo; the listener field is assigned at construction, so in
        // practice only a null item blocks the request.
        if (mMediaInfo != null && mThumbnailChangedListener != null) {
            ThumbnailManager.getInstance().requestThumbnail(mMediaInfo,
                    mThumbailWith, mThumbailHeight, mThumbnailChangedListener);
        }
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    /**
     * Each call, even with the same item, resets to the placeholder and sends a fresh request, so
     * a thumbnail already shown is dropped until the new one arrives.
     */
    public void setMediaInfo(MediaInfo mediaFileInfoLv) {
        this.mMediaInfo = mediaFileInfoLv;
        loaddefaultBitmap();
        requestDownloadThumbail();
    }
    
    private void loaddefaultBitmap() {
        this.mBitmap = ResLoadUtil.getBitmapById(mContext, R.drawable.all_image_item_default_bg);
        bDefaultBitmap = true;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
    }

    public int getThumbailWith() {
        return mThumbailWith;
    }

    public void setThumbailWith(int mThumbailWidth) {
        this.mThumbailWith = mThumbailWidth;
    }

    public int getThumbailHeight() {
        return mThumbailHeight;
    }

    public void setThumbailHeight(int mThumbailHeight) {
        this.mThumbailHeight = mThumbailHeight;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    /**
     * 缩略图更新监听
     */
    private ThumbnailManager.ThumbnailChangedListener mThumbnailChangedListener = new ThumbnailManager.ThumbnailChangedListener() {

        @Override
        public void onError() {
            Log.D(TAG, "download fail---->fail");
        }

        @Override
        public void onFinished(MediaInfo mediaFileInfo, Bitmap bitmap) {
            Log.D(TAG, "download thumbnail---->start");
            // Reference comparison: reused views may already show another item when a late result
            // arrives, and that result is then discarded.
            if (mediaFileInfo == getMediaInfo()) {
                if ((bitmap != null) && (bitmap.getWidth() > 0) && (bitmap.getHeight() > 0)) {
                    try {
                        // Scaled to the configured size, for example a 640x480 source becomes
                        // 197x197, so aspect ratio is not preserved.
                        mBitmap = Bitmap.createScaledBitmap(bitmap, mThumbailWith, mThumbailHeight,
                                true);
                        bDefaultBitmap = false;
                    } catch (OutOfMemoryError e) {
                        Log.D(TAG, "Bitmap.createScaledBitmap OutOfMemoryError");
                        // On OutOfMemoryError the placeholder is restored and the flag set back,
                        // so the cell still draws something.
                        mBitmap = ResLoadUtil.getBitmapById(mContext,
                                R.drawable.all_image_item_default_bg);

                        bDefaultBitmap = true;
                        e.printStackTrace();
                    }
                    invalidate();
                }

            } else {
                Log.D(TAG, "reflash thumbnail---->fail");
            }

        }
        
        @Override
        public int getLevel() {
            return ThumbnailManager.LEVEL_HIGH;
        }
    };

    public boolean isDefaultBitmap() {
        return bDefaultBitmap;
    }

    /**
     * Returns null instead of a recycled bitmap, so callers can check a single condition before
     * drawing.
     */
    public Bitmap getDrawBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            return mBitmap;
        }
        return null;
    }

    @Override
    public void recyle() {
        // After this, mBitmap is null and the next draw re-requests the thumbnail.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

}
