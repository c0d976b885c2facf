package com.huawei.iptv.stb.dlna.imageplayer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

/**
 * Wheel of the menu columns, shared by the image and the video player's WheelView: it shows
 * visibleItems rows with the current item in the middle row (selected), the others above and
 * below it. A cyclic wheel wraps around at both ends; a plain one shows empty rows past them.
 * A vertical drag turns the wheel one item per row height. The subclasses supply the rows from
 * their adapter and tell their listeners of changes.
 */
public abstract class WheelViewBase extends LinearLayout
{
    /** rows shown */
    private int mVisibleItems = 5;

    private boolean mCyclic = false;

    private int mCurrentItem = 0;

    /** true from the first item a drag turns until the drag ends */
    private boolean mScrollingPerformed = false;

    private float mLastTouchY;

    public WheelViewBase(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public WheelViewBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /** @return the number of items of the adapter, 0 without adapter */
    protected abstract int getItemsCount();

    /** @return the row view of item index, or an empty row for index -1 */
    protected abstract View getItemView(int index, View cachedView);

    /** tells the changing listeners */
    protected abstract void notifyChangingListeners(int oldValue, int newValue);

    public void setVisibleItems(int count)
    {
        mVisibleItems = count;
        rebuildRows();
    }

    public int getVisibleItems()
    {
        return mVisibleItems;
    }

    public void setCyclic(boolean isCyclic)
    {
        mCyclic = isCyclic;
        rebuildRows();
    }

    public boolean isCyclic()
    {
        return mCyclic;
    }

    public int getCurrentItem()
    {
        return mCurrentItem;
    }

    public void setCurrentItem(int index)
    {
        setCurrentItem(index, false);
    }

    /**
     * A cyclic wheel takes any index and wraps it (-1 is the last item); a plain one ignores an
     * index outside the items. Animated, the rows fade in at their new places.
     */
    public void setCurrentItem(int index, boolean animated)
    {
        int count = getItemsCount();
        if (count == 0)
        {
            return;
        }
        if (mCyclic)
        {
            index = ((index % count) + count) % count;
        }
        else if (index < 0 || index >= count)
        {
            return;
        }
        if (index == mCurrentItem)
        {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        rebuildRows();
        if (animated)
        {
            AlphaAnimation fade = new AlphaAnimation(0.3f, 1f);
            fade.setDuration(150);
            startAnimation(fade);
        }
        notifyChangingListeners(old, mCurrentItem);
    }

    public boolean isScrollingPerformed()
    {
        return mScrollingPerformed;
    }

    /**
     * Lays the rows out again, for instance after the adapter changed.
     */
    protected void rebuildRows()
    {
        int count = getItemsCount();
        if (count == 0)
        {
            removeAllViews();
            return;
        }
        if (mCurrentItem >= count)
        {
            mCurrentItem = count - 1;
        }
        int first = mCurrentItem - mVisibleItems / 2;
        for (int i = 0; i < mVisibleItems; i++)
        {
            int index = first + i;
            if (mCyclic)
            {
                index = ((index % count) + count) % count;
            }
            else if (index < 0 || index >= count)
            {
                index = -1;
            }
            View cached = i < getChildCount() ? getChildAt(i) : null;
            View row = getItemView(index, cached);
            row.setSelected(i == mVisibleItems / 2);
            if (row != cached)
            {
                if (cached != null)
                {
                    removeViewAt(i);
                }
                addView(row, i);
            }
        }
        while (getChildCount() > mVisibleItems)
        {
            removeViewAt(getChildCount() - 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = event.getY();
                mScrollingPerformed = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int rowHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                if (rowHeight <= 0)
                {
                    return true;
                }
                int steps = (int) ((mLastTouchY - event.getY()) / rowHeight);
                if (steps != 0)
                {
                    // dragging up brings the next items to the middle
                    mScrollingPerformed = true;
                    mLastTouchY -= steps * rowHeight;
                    setCurrentItem(mCurrentItem + steps, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScrollingPerformed = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
