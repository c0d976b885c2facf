/*
 * Draws one row of a cloud video list: labelled file-count, size and upload-date pairs inside a
 * fixed area, then the base row via super.draw, then an optional marker bitmap on top. The setters
 * store the values, and a null value hides its pair when the row is drawn. The constructor loads
 * the label strings and sets up two single-line SmartLayoutTextDrawer instances, one for labels
 * and one for values, which every draw pass reuses with fresh paints and widths. When mbAR is set,
 * drawOfAR lays the pairs out from the right edge leftward and shows only count and size.
 * Otherwise drawOfNotAR lays all three out left to right inside a dp-based area.
 */
package com.huawei.iptv.stb.dlna.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.text.Layout.Alignment;
import android.text.TextPaint;

import com.huawei.iptv.stb.dlna.util.CanvasUtil;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.manager.ThumbnailManager;
import com.huawei.stb.wocloud.util.ScreenUtils;

public class CloudVideoListItemView extends VideoBaseListItemView{
    /**
     * Text area for the left-to-right layout, in dp; drawOfNotAR converts it to pixels, and
     * resetScreenDetail may first scale it by 0.75.
     */
    private  Rect mMainRect = new Rect(217, 71, 1007, 100);
    /**
     * Text area for the mbAR layout, used directly as pixels and never scaled or converted.
     */
    private  Rect mMainRectOfAR = new Rect(500, 71, 900, 100);
    private String mStrHintSize = null;
    private String mStrHintNameNum = null;
    /**
     * This colour has no alpha byte, so every paint that uses it calls setAlpha(255) after
     * setColor; without that the text would be fully transparent.
     */
    private int mHintNameColor = 0xA9C4E8;
    /**
     * Label and value font sizes are in dp and are converted with ScreenUtils.dpToPxInt each time
     * a paint is set up.
     */
    private int mHintNameFontSize = 18;
    private Rect mRectHintNum = null;
    private Rect mRectHintSize = null;
    private String mStrNumValue = null;
    private String mStrSizeValue = null;
    private String mStrUploadDateL = null;
    private Rect mRectUploadDate = null;
    private String mStrUploadDate = null;
    private Rect mRectNum = null;
    private Rect mRectSize = null;
    private TextPaint mTPHintName = new TextPaint();
    private TextPaint mTPValue = new TextPaint();
    protected SmartLayoutTextDrawer mTVSltd = new SmartLayoutTextDrawer();
    protected SmartLayoutTextDrawer mTVHintSltd = new SmartLayoutTextDrawer();
    private int mValueColor = 0xA9C4E8;
    private int mValueSize = 18;
    private Bitmap mNewPhotoBitmap = null;
    private Context mContext;
    /**
     * Pixel offset of the marker bitmap from the row origin; unlike mMainRect it is not converted
     * from dp.
     */
    private int left = 16, top=23;

    public CloudVideoListItemView(Context context) {
        super(context);
        mContext = context;
        resetScreenDetail();
        // Label strings are loaded and measured once here; the draw methods measure them again on
        // each pass.
        mStrHintNameNum = ResLoadUtil.getStringById(context,
                R.string.file_tip);
        mStrHintSize = ResLoadUtil.getStringById(context,R.string.video_folder_size);
        mStrUploadDateL = ResLoadUtil.getStringById(context,R.string.video_upload_date);
        mRectHintNum = CanvasUtil
                .getTextRec(mStrHintNameNum, mTPHintName);
        mRectHintSize = CanvasUtil
                .getTextRec(mStrHintSize, mTPHintName);
        mRectUploadDate = CanvasUtil
                .getTextRec(mStrUploadDateL, mTPHintName);
        mTPHintName.setTextAlign(Align.LEFT);
        mTPHintName.setColor(mHintNameColor);
        mTPHintName.setAlpha(255);
        mTPHintName.setTextSize(ScreenUtils.dpToPxInt(mContext, mHintNameFontSize));
        mTVHintSltd.setPaint(mTPHintName);
        // The label drawer starts with the count label's width as its limit; each draw pass
        // replaces this limit for every label it draws.
        mTVHintSltd.setMaxLen(mRectHintNum.right - mRectHintNum.left);
        mTVHintSltd.setMaxLens(1);
        mTVHintSltd.setAlignment(Alignment.ALIGN_NORMAL);
        // Both drawers draw a single line and get the same mbAR flag; in that mode values start
        // right-aligned, though drawOfAR also sets the alignment before each value.
        mTVHintSltd.setARflag(mbAR);
        mTPValue.setTextAlign(Align.LEFT);
        mTPValue.setColor(mValueColor);
        mTPValue.setAlpha(255);
        mTPValue.setTextSize(ScreenUtils.dpToPxInt(mContext, mValueSize));
        mTVSltd.setPaint(mTPValue);
        mTVSltd.setMaxLens(1);
        mTVSltd.setARflag(mbAR);
        if (mbAR) {
            mTVSltd.setAlignment(Alignment.ALIGN_OPPOSITE);
        } else {
            mTVSltd.setAlignment(Alignment.ALIGN_NORMAL);

        }
    }

    // Shrinks the layout by a quarter on 320 dpi screens larger than 1900 px
    private void resetScreenDetail() {
        if (WoYunApplication.ScreenDpi == 320) {
            if (WoYunApplication.ScreenSize[0] > 1900 || WoYunApplication.ScreenSize[1] > 1900) {
                // Example: left 217 becomes 162 (162.75 truncated), the font size 18 becomes 13,
                // the bitmap top 23 becomes 17 and its left 16 becomes 12.
                mMainRect.left = (int) (mMainRect.left *0.75);
                mMainRect.top = (int) (mMainRect.top *0.75);
                mMainRect.right = (int) (mMainRect.right*0.75);
                mMainRect.bottom = (int) (mMainRect.bottom*0.75);
                mHintNameFontSize = (int) (mHintNameFontSize*0.75);
                mValueSize = (int) (mValueSize*0.75);
                top = (int) (top *0.75);
                left = (int) (left *0.75);
            }
        }
    }
    private void drawOfAR(Canvas canvas) {
        // The origin moves to the area's right edge, and each label or value is reached by
        // translating left by its measured width before drawing, so the pairs run right to left;
        // the upload date is not drawn in this layout.
        canvas.clipRect(mMainRectOfAR);
        canvas.translate(mMainRectOfAR.right, mMainRectOfAR.top);
        int maxlen;
        Rect rectTmp;
        if (getStrNumValue() != null) {
            mRectHintNum = CanvasUtil.getTextRec(mStrHintNameNum, mTPHintName);
            maxlen = mRectHintNum.right - mRectHintNum.left;
            // Example: a label 60 px wide moves the origin 63 px left, and the 3 px gap separates
            // it from the value drawn to its left next.
            canvas.translate(- maxlen - 3, 0);
            mTVHintSltd.setPaint(generateTextPaint(
                    ScreenUtils.dpToPxInt(mContext, mHintNameFontSize), mHintNameColor));
            mTVHintSltd.setMaxLen(maxlen);
            // A null label falls back to the unknown string and is stored back into the field, so
            // later passes skip the lookup.
            mStrHintNameNum = mStrHintNameNum == null ? ResLoadUtil.getStringById(getContext(),
                            R.string.unknown) : mStrHintNameNum;
            mTVHintSltd.setOrignalText(mStrHintNameNum);
            mTVHintSltd.draw(canvas);

            rectTmp = CanvasUtil.getTextRec(getStrNumValue(), mTPValue);
            maxlen = rectTmp.right - rectTmp.left;
            canvas.translate(-maxlen - 2 , 0);
            mTVSltd.setAlignment(Alignment.ALIGN_NORMAL);
            mTVSltd.setPaint(generateTextPaint(
                    ScreenUtils.dpToPxInt(mContext, mValueSize), mValueColor));
            // The value drawer gets 20 px more than the text width, and the origin then steps
            // another 20 px left to leave a gap before the size pair.
            mTVSltd.setMaxLen(maxlen + 20);
            mTVSltd.setOrignalText(getStrNumValue() == null ? ResLoadUtil.getStringById(getContext(),
                            R.string.unknown) : getStrNumValue());
            mTVSltd.draw(canvas);

            canvas.translate(-20, 0);
        }
        if (getStrSizeValue() != null) {

            mRectHintSize = CanvasUtil.getTextRec(mStrHintSize, mTPHintName);
            maxlen = mRectHintSize.right - mRectHintSize.left + 5 ;
            canvas.translate(- maxlen, 0);
            mTVHintSltd.setPaint(generateTextPaint(
                    ScreenUtils.dpToPxInt(mContext, mHintNameFontSize), mHintNameColor));
            mTVHintSltd.setMaxLen(maxlen);
            mStrHintSize = mStrHintSize == null ? ResLoadUtil
                    .getStringById(getContext(), R.string.unknown) : mStrHintSize;
            mTVHintSltd.setOrignalText(mStrHintSize);
            mTVHintSltd.draw(canvas);

            rectTmp = CanvasUtil.getTextRec(getStrSizeValue(), mTPValue);
            // Both size texts are given 5 px beyond their measured width.
            maxlen = rectTmp.right - rectTmp.left + 5;
            canvas.translate(-maxlen , 0);
            mTVSltd.setAlignment(Alignment.ALIGN_OPPOSITE);
            mTVSltd.setPaint(generateTextPaint(
                    ScreenUtils.dpToPxInt(mContext, mValueSize), mValueColor));
            mTVSltd.setMaxLen(maxlen);
            mTVSltd.setOrignalText(getStrSizeValue() == null ? ResLoadUtil
                    .getStringById(getContext(), R.string.unknown) : getStrSizeValue());
            mTVSltd.draw(canvas);
        }
    }
    private void drawOfNotAR(Canvas canvas) {
        // mMainRect is in dp, so each edge is converted to pixels before clipping, and the origin
        // then moves to the area's top-left corner.
        canvas.clipRect(new Rect(ScreenUtils.dpToPxInt(mContext,mMainRect.left),
                ScreenUtils.dpToPxInt(mContext,mMainRect.top),ScreenUtils.dpToPxInt(mContext,mMainRect.right),
                ScreenUtils.dpToPxInt(mContext,mMainRect.bottom)));
        canvas.translate(ScreenUtils.dpToPxInt(mContext,mMainRect.left),
                ScreenUtils.dpToPxInt(mContext,mMainRect.top));
        int maxlen;
        Rect rectTmp;
        if (getStrNumValue() != null) {
            mRectHintNum = CanvasUtil.getTextRec(mStrHintNameNum, mTPHintName);
            // Each step draws at the current origin and then moves it right by the width just
            // used. Example: a 50 px count label gives a maxlen of 60, so the count value starts
            // at x 60; if the value is 30 px wide, the size label starts at x 105.
            maxlen = mRectHintNum.right - mRectHintNum.left + 10;
            mTVHintSltd.setPaint(generateTextPaint(
                    ScreenUtils.dpToPxInt(mContext, mHintNameFontSize), mHintNameColor));
            mTVHintSltd.setMaxLen(maxlen);
            mStrHintNameNum = mStrHintNameNum == null ? ResLoadUtil.getStringById(getContext(),
                            R.string.unknown) : mStrHintNameNum;
            mTVHintSltd.setOrignalText(mStrHintNameNum);
            mTVHintSltd.draw(canvas);

            canvas.translate(maxlen, 0);
            rectTmp = CanvasUtil.getTextRec(getStrNumValue(), mTPValue);
            maxlen = rectTmp.right - rectTmp.left + 15;
            mTVSltd.setAlignment(Alignment.ALIGN_NORMAL);
            mTVSltd.setPaint(generateTextPaint(
                    ScreenUtils.dpToPxInt(mContext, mValueSize), mValueColor));
            mTVSltd.setMaxLen(maxlen);
            mTVSltd.setOrignalText(getStrNumValue() == null ? ResLoadUtil.getStringById(getContext(),
                            R.string.unknown) : getStrNumValue());
            mTVSltd.draw(canvas);
            canvas.translate(maxlen, 0);
        }
        if (getStrSizeValue() != null) {
            mRectHintSize = CanvasUtil.getTextRec(mStrHintSize, mTPHintName);
            maxlen = mRectHintSize.right - mRectHintSize.left + 5;
            mTVHintSltd.setPaint(generateTextPaint(
                    ScreenUtils.dpToPxInt(mContext, mHintNameFontSize), mHintNameColor));
            mTVHintSltd.setMaxLen(maxlen);
            mStrHintSize = mStrHintSize == null ? ResLoadUtil
                    .getStringById(getContext(), R.string.unknown) : mStrHintSize;
            mTVHintSltd.setOrignalText(mStrHintSize);
            mTVHintSltd.draw(canvas);
            canvas.translate(maxlen, 0);
            rectTmp = CanvasUtil.getTextRec(getStrSizeValue(), mTPValue);
            maxlen = rectTmp.right - rectTmp.left + 5;
            mTVSltd.setAlignment(Alignment.ALIGN_NORMAL);
            mTVSltd.setPaint(generateTextPaint(
                    ScreenUtils.dpToPxInt(mContext, mValueSize), mValueColor));
            mTVSltd.setMaxLen(maxlen);
            mTVSltd.setOrignalText(getStrSizeValue() == null ? ResLoadUtil
                    .getStringById(getContext(), R.string.unknown) : getStrSizeValue());
            mTVSltd.draw(canvas);
            canvas.translate(maxlen, 0);
        }

        // The date pair is drawn only here, in the layout used when mbAR is not set.
        if (getmStrUploadDate() != null) {
            mRectUploadDate = CanvasUtil.getTextRec(mStrUploadDateL, mTPHintName);
            maxlen = mRectUploadDate.right - mRectUploadDate.left + 10;
            mTVHintSltd.setPaint(generateTextPaint(
                    ScreenUtils.dpToPxInt(mContext, mHintNameFontSize), mHintNameColor));
            mTVHintSltd.setMaxLen(maxlen);
            mStrUploadDateL = mStrUploadDateL == null ? ResLoadUtil
                    .getStringById(getContext(), R.string.unknown) : mStrUploadDateL;
            mTVHintSltd.setOrignalText(mStrUploadDateL);
            mTVHintSltd.draw(canvas);

            canvas.translate(maxlen, 0);
            rectTmp = CanvasUtil.getTextRec(getmStrUploadDate(), mTPValue);
            maxlen = rectTmp.right - rectTmp.left + 15;
            mTVSltd.setAlignment(Alignment.ALIGN_NORMAL);
            mTVSltd.setPaint(generateTextPaint(
                    ScreenUtils.dpToPxInt(mContext, mValueSize), mValueColor));
            mTVSltd.setMaxLen(maxlen);
            mTVSltd.setOrignalText(getmStrUploadDate() == null ? ResLoadUtil
                    .getStringById(getContext(), R.string.unknown) : getmStrUploadDate());
            mTVSltd.draw(canvas);
        }
    }
    /**
     * Each custom pass sits inside save/restore so that its clip and translation do not carry over
     * into super.draw or the bitmap; the bitmap is drawn last, over the base row.
     */
    @Override
    public void draw(boolean isLast, Canvas canvas, boolean haveFocus,
            Paint paint) {
        canvas.save();
            if (mbAR) {
                drawOfAR(canvas);
            } else {
                 drawOfNotAR(canvas);
            }
        canvas.restore();
        super.draw(isLast, canvas, haveFocus, paint);
        canvas.save();
        if(mNewPhotoBitmap != null){
            canvas.drawBitmap(mNewPhotoBitmap, left, top, paint);
        }
        canvas.restore();
    }

    /**
     * The draw methods build a new paint for each text instead of reusing mTPHintName or mTPValue;
     * alpha is set after setColor because the colours carry no alpha byte.
     */
    private TextPaint generateTextPaint(int size, int color) {
        TextPaint tp = new TextPaint();
        tp.setColor(color);
        tp.setTextSize(size);
        tp.setTextAlign(Align.LEFT);
        tp.setAlpha(255);
        return tp;
    }

    @Override
    public int getLevel() {
        return ThumbnailManager.LEVEL_HIGH;
    }

    /**
     * @return the mStrNumValue
     */
    public String getStrNumValue() {
        return mStrNumValue;
    }

    /**
     * @param strNumValue the mStrNumValue to set
     */
    public void setStrNumValue(String strNumValue) {
        // A null count hides the count pair on the next draw.
        this.mStrNumValue = strNumValue;

        if(strNumValue != null){
            mRectSize = CanvasUtil
                    .getTextRec(strNumValue, mTPValue);
        }

    }
    /**
     * @return the mStrSizeValue
     */
    public String getStrSizeValue() {
        return mStrSizeValue;
    }

    /**
     * @param strSizeValue the mStrSizeValue to set
     */
    public void setStrSizeValue(String strSizeValue) {
        this.mStrSizeValue = strSizeValue;
        // Null becomes the unknown string, so the size pair still shows; the literal folderUnknow
        // instead clears the value to null, which hides the pair.
        if(mStrSizeValue == null){
            mStrSizeValue = ResLoadUtil.getStringById(getContext(),R.string.unknown);
        }
        if(mStrSizeValue!= null){
            if(mStrSizeValue.equals("folderUnknow")){
                mStrSizeValue = null;
            } else {

                mRectSize = CanvasUtil
                        .getTextRec(mStrSizeValue, mTPValue);
            }
        }
    }
    /**
     * @return the mStrUploadDate
     */
    public String getmStrUploadDate() {
        return mStrUploadDate;
    }

    /**
     * @param mStrUploadDate the mStrUploadDate to set
     */
    public void setmStrUploadDate(String mStrUploadDate) {
        // The field keeps the value as passed, so a null date hides the date pair in drawOfNotAR.
        this.mStrUploadDate = mStrUploadDate;
        if(mStrUploadDate == null){
            mStrUploadDate = ResLoadUtil.getStringById(getContext(),R.string.unknown);
        }
        if(mStrUploadDate!= null){
            mRectSize = CanvasUtil
                    .getTextRec(mStrUploadDate, mTPValue);
        }
    }
    public Bitmap getNewPhotoBitmap() {
        return mNewPhotoBitmap;
    }

    public void setNewPhotoBitmap(Bitmap mNewPhotoBitmap) {
        this.mNewPhotoBitmap = mNewPhotoBitmap;
    }

    /**
     * The title goes through setStrSizeValue, so it appears in the size slot and follows that
     * setter's null and folderUnknow rules; count and date are cleared, so only that pair is
     * drawn.
     */
    public void resetData(String title) {
        setStrSizeValue(title);
        setStrNumValue(null);
        setmStrUploadDate(null);
    }
}
