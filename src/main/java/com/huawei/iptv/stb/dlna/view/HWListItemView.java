package com.huawei.iptv.stb.dlna.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One item of a canvas-drawn grid (AnimGridView). It is no View of its own: the grid asks the
 * adapter for an item per visible cell, moves the canvas to the cell and calls draw. An item
 * whose picture arrives later (from another thread) calls invalidate, which redraws its grid.
 */
public abstract class HWListItemView {

    /** The text runs right to left (the device's language is written that way). */
    protected boolean mbAR = false;

    private View mHost = null;

    public HWListItemView(Context context) {
        mbAR = context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Draws the item with its top left at the canvas origin.
     *
     * @param isLast   the item is the last of the list
     * @param canvas   canvas moved to the item's cell
     * @param hasFocus the item is the focused one of a focused grid
     * @param paint    the grid's paint
     */
    public abstract void draw(boolean isLast, Canvas canvas, boolean hasFocus, Paint paint);

    /**
     * The grid no longer shows this item: drop what it holds for the item it showed.
     */
    public void recyle() {
    }

    /**
     * Redraws the grid that shows this item; may be called from any thread.
     */
    public void invalidate() {
        View host = mHost;
        if (host != null) {
            host.postInvalidate();
        }
    }

    /** Set by the grid that shows this item. */
    void setHost(View host) {
        mHost = host;
    }
}
