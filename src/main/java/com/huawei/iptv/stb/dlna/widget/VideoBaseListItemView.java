/*
 * Renders one row of a video list onto a canvas the caller supplies: an icon, a single-line name,
 * and a separator line below every row except the last. The constructor first shrinks the layout
 * rects and font size for large 320 dpi screens. It then sets up the text drawer and sizes the
 * inherited icon holder, so the geometry is fixed before draw runs. Each draw pass clips and
 * translates the canvas for one region at a time and restores it, so every region paints from its
 * own origin. When mbAR is set, the OfAR rects are used as they are, while the other rects are
 * converted from dp to pixels on each draw.
 */
package com.huawei.iptv.stb.dlna.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;

import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.manager.ThumbnailManager;
import com.huawei.stb.wocloud.util.ScreenUtils;

/**
 * Rects without the OfAR suffix hold dp values that draw converts to pixels; the OfAR variants put
 * the icon on the right and the text on the left.
 */
public class VideoBaseListItemView extends IconItemView
{
    // Display name column color;
    private int mDisplayNameColor = 0xFFFFFF;
    // Display name column fontSize;
    private int mDisplayNameFontSize = 26;

    // Display name column rect
    private Rect mDisplayRectName = new Rect(217, 25, 1007, 60);

    // Display name column rect of AR
    private Rect mDisplayRectNameOfAR = new Rect(13, 25, 896, 60);

    // Extra information column rect
    private Rect mRectExtra = new Rect(217, 71, 1007, 100);

    // Extra information column rect of AR
    private Rect mRectExtraOfAR = new Rect(13, 71, 896, 100);

    // Separator line rect;
    private Rect mSeparatorLineRect = new Rect(10, 115, 1112, 116);

    // Icon rect
    protected Rect mRectIcon = new Rect(10, 5, 200, 110);

    // Icon rect of AR
    protected Rect mRectIconOfAR = new Rect(913, 5, 1100, 110);

    /**
     * Name text shown in the row; both the setter and draw replace null with the localized unknown
     * string.
     */
    private String mStrDisplayNameCol = null;

    private TextPaint mTPName = new TextPaint();

    /**
     * Draws the name on one line whose maximum width comes from the OfAR name rect (896 - 13 =
     * 883) in both layouts.
     */
    protected SmartLayoutTextDrawer mTVDisplayNameSltd = new SmartLayoutTextDrawer();

    /**
     * Kept for the dp-to-pixel conversions done on every draw.
     */
    private Context mContext;

    public VideoBaseListItemView(Context context)
    {
        super(context);
        mContext = context;

        // Must run before the paint and icon size are set, because both read the font size and
        // icon rect that this call may scale.
        resetScreenDetail();

        mTPName.setTextAlign(Paint.Align.LEFT);
        mTPName.setColor(mDisplayNameColor);
        // The color value has no alpha byte, so alpha is forced to opaque here; without this step
        // the name would be drawn fully transparent.
        mTPName.setAlpha(0xFF);
        mTPName.setTextSize(ScreenUtils.dpToPxInt(mContext, mDisplayNameFontSize));

        mTVDisplayNameSltd.setPaint(mTPName);
        mTVDisplayNameSltd.setMaxLen(mDisplayRectNameOfAR.right - mDisplayRectNameOfAR.left);
        mTVDisplayNameSltd.setMaxLens(1);
        mTVDisplayNameSltd.setARflag(mbAR);
        // Opposite alignment puts the name against the side opposite the text direction when mbAR
        // is set.
        if (mbAR)
        {
            mTVDisplayNameSltd.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        }
        else
        {
            mTVDisplayNameSltd.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        }
        // Passes the icon size in pixels as the difference of the converted edges, so a 10 to 200
        // dp span becomes the pixels of 200 dp minus the pixels of 10 dp.
        this.init(ScreenUtils.dpToPxInt(mContext, mRectIcon.right) - ScreenUtils.dpToPxInt(mContext, mRectIcon.left),
            ScreenUtils.dpToPxInt(mContext, mRectIcon.bottom) - ScreenUtils.dpToPxInt(mContext, mRectIcon.top));
    }

    // Scales the layout down on 320 dpi screens larger than 1900 px
    private void resetScreenDetail()
    {
        // Applies only at 320 dpi when either screen dimension exceeds 1900 px. Each edge is
        // multiplied by 0.75 and truncated, so the name's left edge of 217 becomes 162 and its
        // right edge of 1007 becomes 755.
        if (WoYunApplication.ScreenDpi == 320)
        {
            if (WoYunApplication.ScreenSize[0] > 1900
                || WoYunApplication.ScreenSize[1] > 1900)
            {
                mDisplayRectName.left = (int)(mDisplayRectName.left * 0.75);
                mDisplayRectName.top = (int)(mDisplayRectName.top * 0.75);
                mDisplayRectName.right = (int)(mDisplayRectName.right * 0.75);
                mDisplayRectName.bottom = (int)(mDisplayRectName.bottom * 0.75);

                mSeparatorLineRect.left = (int)(mSeparatorLineRect.left * 0.75);
                mSeparatorLineRect.top = (int)(mSeparatorLineRect.top * 0.75);
                mSeparatorLineRect.right = (int)(mSeparatorLineRect.right * 0.75);
                mSeparatorLineRect.bottom = (int)(mSeparatorLineRect.bottom * 0.75);

                mRectIcon.left = (int)(mRectIcon.left * 0.75);
                mRectIcon.top = (int)(mRectIcon.top * 0.75);
                mRectIcon.right = (int)(mRectIcon.right * 0.75);
                mRectIcon.bottom = (int)(mRectIcon.bottom * 0.75);
                // 26 * 0.75 = 19.5, which truncates to 19; the OfAR rects and the extra rects are
                // not scaled here.
                mDisplayNameFontSize = (int)(mDisplayNameFontSize * 0.75);
            }
        }
    }

    /**
     * Icon, name and separator each have their own save/restore pair, so the clip and translation
     * of one region do not carry into the next.
     */
    @Override
    public void draw(boolean isLast, Canvas canvas, boolean parentHasFocus, Paint opPaint)
    {
        // draw the icon;
        canvas.save();
        if (mbAR)
        {
            canvas.clipRect(mRectIconOfAR);
            canvas.translate(mRectIconOfAR.left, mRectIconOfAR.top);
        }
        else
        {
            canvas.clipRect(new Rect(ScreenUtils.dpToPxInt(mContext, mRectIcon.left), ScreenUtils.dpToPxInt(
                mContext, mRectIcon.top), ScreenUtils.dpToPxInt(mContext, mRectIcon.right), ScreenUtils.dpToPxInt(
                mContext, mRectIcon.bottom)));
            canvas.translate(ScreenUtils.dpToPxInt(mContext, mRectIcon.left),
                ScreenUtils.dpToPxInt(mContext, mRectIcon.top));
        }
        // A loaded icon is drawn unscaled at the region origin. Otherwise the default bitmap is
        // drawn, shrunk by the same 0.75 factor under the same screen condition as
        // resetScreenDetail, so it matches the scaled icon rect.
        if (getIconBitmap() != null)
        {
            canvas.drawBitmap(getIconBitmap(), 0, 0, null);
        }
        else
        {
            Bitmap bmp = getDefaultBitmap();
            if (WoYunApplication.ScreenDpi == 320)
            {
                if (WoYunApplication.ScreenSize[0] > 1900
                    || WoYunApplication.ScreenSize[1] > 1900)
                {
                    getDefaultBitmap();
                    bmp = Bitmap.createScaledBitmap(getDefaultBitmap(), (int)(getDefaultBitmap().getWidth() * 0.75),
                        (int)(getDefaultBitmap().getHeight() * 0.75), false);
                }
            }
            canvas.drawBitmap(bmp, 0, 0, null);
        }
        canvas.restore();

        // draw name column
        canvas.save();
        if (mbAR)
        {
            canvas.clipRect(mDisplayRectNameOfAR);
            canvas.translate(mDisplayRectNameOfAR.left, mDisplayRectNameOfAR.top);
        }
        else
        {
            canvas.clipRect(new Rect(ScreenUtils.dpToPxInt(mContext, mDisplayRectName.left), ScreenUtils.dpToPxInt(
                mContext, mDisplayRectName.top), ScreenUtils.dpToPxInt(mContext, mDisplayRectName.right),
                ScreenUtils.dpToPxInt(mContext, mDisplayRectName.bottom)));
            canvas.translate(ScreenUtils.dpToPxInt(mContext, mDisplayRectName.left),
                ScreenUtils.dpToPxInt(mContext, mDisplayRectName.top));
        }

        // A null name falls back to the unknown string, and that string is stored, so later calls
        // to getStrDisplayNameCol return it.
        mStrDisplayNameCol = mStrDisplayNameCol == null ? ResLoadUtil.getStringById(getContext(), R.string.unknown)
            : mStrDisplayNameCol;
        mTVDisplayNameSltd.setOrignalText(mStrDisplayNameCol);
        mTVDisplayNameSltd.draw(canvas);

        canvas.restore();
        // draw separator line
        if (!isLast)
        {
            // Not run for the last row, so no line is drawn below the final item.
            Drawable drawablebg = ResLoadUtil.getDrawableById(getContext(), R.drawable.list_separator_line);
            canvas.save();

            canvas.clipRect(new Rect(ScreenUtils.dpToPxInt(mContext, mSeparatorLineRect.left), ScreenUtils.dpToPxInt(
                mContext, mSeparatorLineRect.top), ScreenUtils.dpToPxInt(mContext, mSeparatorLineRect.right),
                ScreenUtils.dpToPxInt(mContext, mSeparatorLineRect.bottom)));
            canvas.translate(ScreenUtils.dpToPxInt(mContext, mSeparatorLineRect.left),
                ScreenUtils.dpToPxInt(mContext, mSeparatorLineRect.top));
            // Bounds come from the converted right and bottom edges while the canvas origin sits
            // at the left and top edges; the clip still limits drawing to the separator rect.
            drawablebg.setBounds(0, 0, ScreenUtils.dpToPxInt(mContext, mSeparatorLineRect.right),
                ScreenUtils.dpToPxInt(mContext, mSeparatorLineRect.bottom));
            drawablebg.draw(canvas);

            canvas.restore();
        }
    }

    /**
     * Returns the same constant for every instance, whatever its state.
     */
    @Override
    public int getLevel()
    {
        return ThumbnailManager.LEVEL_HIGH;
    }

    /**
     * Returns the rect object itself for the current mbAR setting, so a caller that edits it
     * changes this view's layout.
     */
    public Rect getRectExtra()
    {
        return (mbAR ? mRectExtraOfAR : mRectExtra);
    }

    public String getStrDisplayNameCol()
    {
        return mStrDisplayNameCol;
    }

    /**
     * Replaces only the rect for the current mbAR setting; the other rect keeps its value.
     */
    public void setRectExtra(Rect rectExtra)
    {
        if (mbAR)
            mRectExtraOfAR = rectExtra;
        else
            mRectExtra = rectExtra;
    }

    /**
     * Null is replaced at once by the unknown string, so the getter does not return null after
     * this call.
     */
    public void setStrDisplayNameCol(String strNameCol)
    {
        mStrDisplayNameCol = strNameCol;
        if (mStrDisplayNameCol == null)
        {
            mStrDisplayNameCol = ResLoadUtil.getStringById(getContext(), R.string.unknown);
        }
    }
}
