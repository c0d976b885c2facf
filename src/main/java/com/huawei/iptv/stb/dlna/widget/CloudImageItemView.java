/*
 * Draws one cell of a cloud image grid: a background bitmap, the thumbnail at an offset, an
 * optional new-photo badge, the item's name centered below, and a count line showing "n" plus a
 * unit string, or a loading text while the sum is negative. setMediaInfo either keeps a live
 * thumbnail already delivered for the same item or clears it and asks ThumbnailManager for a new
 * one. The listener's onFinished installs a scaled copy only for the item still shown and sets
 * isbNeedReflesh. isNeedReflesh reports that flag only while mBitmap is non-null, and recyle
 * clears the bitmap.
 */
package com.huawei.iptv.stb.dlna.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;

import com.huawei.iptv.stb.dlna.data.database.CloudFoldInfo;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.iptv.stb.dlna.view.HWListItemView;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.data.datamgr.ImageDateFolderInfo;
import com.huawei.stb.wocloud.manager.ThumbnailManager;

public class CloudImageItemView extends HWListItemView {
    private static final String TAG = "CloudImageItemView";

    private Rect mRect = null;

    private int mTextSize = 26;
    
    /**
     * Text size for the count line; getTextRec applies it to the shared paint before that line is
     * measured and drawn.
     */
    private int mSumTextSize = 20;

    /**
     * Request and scale width for thumbnails; 157x157 fits inside the background, which is drawn
     * at (10,10) while the thumbnail goes at (18,25).
     */
    private int mThumbailWith = 157;

    private int mThumbailHeight = 157;

    private Bitmap mBitmap;

    private Bitmap mDefaultBgBitmap;

    private MediaInfo mMediaInfo;

    private Bitmap mNewPhotoBitmap = null;

    /**
     * Set when onFinished installs a bitmap for the current item, and cleared by
     * loadDefaultBitmap; setMediaInfo uses it to decide whether the shown thumbnail can be kept.
     */
    private boolean isbNeedReflesh = false;

    private Context mContext;

    public CloudImageItemView(Context context) {
        super(context);
        mContext = context;
        mRect = new Rect();
        mDefaultBgBitmap = ResLoadUtil
                .getBitmapById(mContext, R.drawable.image_browser_default_bg);
    }


    @Override
    public void draw(boolean isOnScrolling, Canvas canvas, boolean isHasFocus, Paint mPaint) {
        if (mDefaultBgBitmap != null) {
            canvas.drawBitmap(mDefaultBgBitmap, 10, 10, mPaint);
        }
        
        // Null from loadDefaultBitmap until a thumbnail arrives, so an empty cell shows only the
        // background bitmap.
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 18, 25, mPaint);
        }

        // draw newphoto bitmap
        if (mNewPhotoBitmap != null) {
            canvas.drawBitmap(mNewPhotoBitmap, 16, 23, mPaint);
        }

        if (mMediaInfo != null) {
            String name = "";
            String sum = "";
            // 获取图片名称和数量
            if (mMediaInfo instanceof MediaFileInfo) {
                MediaFileInfo mediaFileInfo = (MediaFileInfo)mMediaInfo;
                name = mediaFileInfo.getDisplayName();
                if(StringUtils.isEmpty(name)){
                    name = mediaFileInfo.getTitle();
                }
                if (mediaFileInfo.getSum() < 0) {
                    sum = mContext.getResources().getString(R.string.CS_loading);
                } else {
                    int nSum = mediaFileInfo.getSum();
                    sum = nSum + mContext.getResources().getString(R.string.image_unit);
                }

            }

            if (mMediaInfo instanceof FolderInfo) {
                FolderInfo mediaFileInfo = (FolderInfo) mMediaInfo;
                name = mediaFileInfo.getDisplayName();
                if (mediaFileInfo.getSum() < 0) {
                    sum = mContext.getResources().getString(R.string.CS_loading);
                } else {
                    int nSum = mediaFileInfo.getSum();
                    sum = nSum + mContext.getResources().getString(R.string.image_unit);
                }
            }

            if (mMediaInfo instanceof ImageDateFolderInfo) {
                ImageDateFolderInfo mediaFileInfo = (ImageDateFolderInfo) mMediaInfo;
                name = mediaFileInfo.getDisplayName();
                if (mediaFileInfo.getSum() < 0) {
                    sum = mContext.getResources().getString(R.string.CS_loading);
                } else {
                    int nSum = mediaFileInfo.getSum();
                    sum = nSum + mContext.getResources().getString(R.string.image_unit);
                }
            }

            // This measurement is overwritten by the one for the sum below; its lasting effect is
            // setting the text size and color of the shared paint.
            mRect = getTextRec(name, mPaint, mTextSize);

            // save/restore confine the clip and translation to the name, so the later sum
            // translation starts from the unclipped item origin.
            canvas.save();
            canvas.clipRect(msTextRect);
            canvas.translate(msTextRect.left, msTextRect.top);
            TextPaint textpaint = new TextPaint();
            textpaint.setTextSize(mTextSize);
            textpaint.setColor(mContext.getResources().getColor(R.color.white));
            // 居中
            SmartLayoutTextDrawer slt = new SmartLayoutTextDrawer();
            slt.setPaint(textpaint);
            slt.setARflag(mbAR);
            slt.setAlignment(Layout.Alignment.ALIGN_CENTER);
            slt.setEllipsis(".");
            slt.setMaxLens(1);
            if(name == null){
                name = mContext.getResources().getString(R.string.unknown);
            }
            slt.setOrignalText(name);
            if(mMediaInfo instanceof CloudFoldInfo){
                CloudFoldInfo fileInfo = (CloudFoldInfo)mMediaInfo;
                String userName = fileInfo.getFriendAccountName();
                // Any account name other than "0" counts as shared, including null, and the
                // cloud_share suffix is appended before drawing.
                if(!"0".equals(userName)){
                    name  = name + ResLoadUtil.getStringById(mContext, R.string.cloud_share);
                    slt.setOrignalText(name);
                }
            }
            // The layout width of 197 is wider than the 194-pixel clip, so up to 3 pixels of a
            // centered name can be cut at the right.
            slt.setMaxLen(197);
            slt.draw(canvas);
            canvas.restore();
            // Leaves mPaint at the sum text size and image_sum_color, which drawText below relies
            // on.
            mRect = getTextRec(sum, mPaint, mSumTextSize);
            // Centers the sum under the background: for a 180-wide background and a 40-wide sum, x
            // = 70 + 12 = 82; y adds the background height, twice the text height, the padding
            // dimension and 23, and the text is drawn with its baseline at that point.
            canvas.translate((mDefaultBgBitmap.getWidth() - mRect.width()) / 2
                    + 12, mDefaultBgBitmap.getHeight() + mRect.height() * 2
                    + mContext.getResources().getDimension(R.dimen.display_name_padding_top) + 23);

            canvas.drawText(sum, 0, 0, mPaint);
        }
    }

    private Rect getTextRec(String text, Paint mPaint, float size) {
        // 计算positionRect
        if (null == mRect) {
            mRect = new Rect();
        }
        if (null != mPaint && null != text) {
            mPaint.setTextSize(size);
            mPaint.setColor(mContext.getResources().getColor(R.color.image_sum_color));
            mPaint.getTextBounds(text, 0, text.length(), mRect);
        }
        return mRect;
    }

    private void requestDownloadThumbail() {
        // With no item there is nothing to fetch, so the view keeps whatever loadDefaultBitmap
        // left.
        if ((mMediaInfo == null) || (mThumbnailChangedListener == null)) {
            return;
        }
        // A cloud folder with no album art URI gets no request and keeps showing only the
        // background.
        if ((mMediaInfo instanceof CloudFoldInfo)
                && (StringUtils.isEmpty(((CloudFoldInfo) mMediaInfo).getAlbumarturi()))) {
            return;
        }

        ThumbnailManager.getInstance().requestThumbnail(mMediaInfo,
                mThumbailWith, mThumbailHeight, mThumbnailChangedListener);
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaFileInfoLv) {
        MediaInfo oldMediaInfo = this.mMediaInfo;
        this.mMediaInfo = mediaFileInfoLv;
        // When a delivered thumbnail for the same item is still alive it is kept and only redrawn.
        // Otherwise the state is reset and a new request is made.
        if (oldMediaInfo == mediaFileInfoLv && isbNeedReflesh && mBitmap != null
                && !mBitmap.isRecycled()) {
            invalidate();
        } else {
            loadDefaultBitmap();
            requestDownloadThumbail();
        }
    }

    /**
     * Ends with mBitmap null and the flag cleared, so draw shows the background alone until
     * onFinished delivers a thumbnail.
     */
    private void loadDefaultBitmap() {
        if (mContext == null) {
            Log.I(TAG, "loaddefaultBitmap ... null");
        }
        isbNeedReflesh = false;
        mBitmap = ResLoadUtil.getBitmapById(mContext, R.drawable.all_image_item_default_bg);
        mBitmap = null;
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

    public Bitmap getNewPhotoBitmap() {
        return mNewPhotoBitmap;
    }

    public void setNewPhotoBitmap(Bitmap mNewPhotoBitmap) {
        this.mNewPhotoBitmap = mNewPhotoBitmap;
    }

    /**
     * Name box from (0,208) to (194,243), that is 194x35 pixels, relative to the item's origin.
     */
    private static final Rect msTextRect = new Rect(0, 208, 0 + 194, 208 + 35);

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
            // Reference comparison drops results that arrive after the view has been given another
            // item.
            if (mediaFileInfo == getMediaInfo()) {
                if ((bitmap != null) && (bitmap.getWidth() > 0) && (bitmap.getHeight() > 0)) {
                    try {
                        // Scaled to the configured size regardless of the source's aspect ratio.
                        mBitmap = Bitmap.createScaledBitmap(bitmap, mThumbailWith, mThumbailHeight,
                                true);
                    } catch (OutOfMemoryError e) {
                        Log.D(TAG, "Bitmap.createScaledBitmap OutOfMemoryError");
                        // On OutOfMemoryError the placeholder resource is used instead, and the
                        // flag below is still set, so setMediaInfo will keep that bitmap for the
                        // same item.
                        mBitmap = ResLoadUtil.getBitmapById(mContext,
                                R.drawable.all_image_item_default_bg);
                        e.printStackTrace();
                    }
                    isbNeedReflesh = true;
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

    @Override
    public void recyle() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    /**
     * False whenever mBitmap is null, for example after recyle, even if the flag is still set.
     */
    public boolean isNeedReflesh() {
        if (mBitmap != null) {
            return isbNeedReflesh;
        } else {
            return false;
        }
    }
}
