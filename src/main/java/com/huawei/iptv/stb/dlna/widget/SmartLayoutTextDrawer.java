package com.huawei.iptv.stb.dlna.widget;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Draws a text at the canvas origin within a width of maxLen pixels, on at most maxLens lines,
 * with the given alignment. A text that does not fit is cut on its last line and ends with the
 * ellipsis. With the AR flag the paragraph runs right to left.
 */
public class SmartLayoutTextDrawer {

    private static final char RIGHT_TO_LEFT_MARK = '\u200F';

    private TextPaint mPaint = new TextPaint();

    private boolean mARflag = false;

    private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_NORMAL;

    private String mEllipsis = "...";

    private int mMaxLines = 1;

    private int mMaxLen = 0;

    private String mOrignalText = "";

    public void setPaint(TextPaint paint) {
        mPaint = paint;
    }

    public void setARflag(boolean isAR) {
        mARflag = isAR;
    }

    public void setAlignment(Layout.Alignment alignment) {
        mAlignment = alignment;
    }

    public void setEllipsis(String ellipsis) {
        mEllipsis = ellipsis == null ? "" : ellipsis;
    }

    public void setMaxLens(int lines) {
        mMaxLines = lines;
    }

    public void setMaxLen(int width) {
        mMaxLen = width;
    }

    public void setOrignalText(String text) {
        mOrignalText = text == null ? "" : text;
    }

    public void draw(Canvas canvas) {
        if (mMaxLen <= 0 || mMaxLines <= 0) {
            return;
        }
        String text = mARflag ? RIGHT_TO_LEFT_MARK + mOrignalText : mOrignalText;
        StaticLayout layout = layout(text);
        if (layout.getLineCount() > mMaxLines) {
            int keep = layout.getLineEnd(mMaxLines - 1);
            String cut = text.substring(0, keep).trim();
            while (cut.length() > 0 && mPaint.measureText(lastLine(layout, cut) + mEllipsis) > mMaxLen) {
                cut = cut.substring(0, cut.length() - 1);
            }
            layout = layout(cut + mEllipsis);
        }
        layout.draw(canvas);
    }

    /** The part of the cut text that falls on the last line that is kept. */
    private String lastLine(StaticLayout full, String cut) {
        int start = mMaxLines > 1 ? full.getLineStart(mMaxLines - 1) : 0;
        return start < cut.length() ? cut.substring(start) : "";
    }

    private StaticLayout layout(String text) {
        return new StaticLayout(text, mPaint, mMaxLen, mAlignment, 1.0f, 0.0f, false);
    }
}
