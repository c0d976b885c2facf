package com.huawei.iptv.stb.dlna.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.stb.wocloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid drawn on one canvas: the adapter gives an HWListItemView per cell, which draws itself.
 * The remote's arrows move the focus from cell to cell, scrolling by rows; OK reports the
 * focused position as selected. The focus frame (focusDrawable, widened by setFixFocusPos) is
 * drawn behind the focused cell; the focused cell can be drawn larger, and the frame can glide
 * from cell to cell. Cell size and gaps come from the layout (itemWidth, itemHeight, itemGap,
 * lineGap).
 */
public class AnimGridView extends View implements HWAdapterViewI {

    private static final float FOCUS_SCALE = 1.1f;

    private static final long SMOOTH_DURATION = 150;

    private HWListViewBaseAdapter mAdapter = null;

    private OnItemStateChangedListener mOnItemStateChangedListener = null;

    /** Items shown now, by position; items that went out of view wait in mFreeItems for reuse. */
    private final SparseArray<HWListItemView> mItems = new SparseArray<HWListItemView>();

    private final List<HWListItemView> mFreeItems = new ArrayList<HWListItemView>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private int mItemWidth;

    private int mItemHeight;

    private int mItemGap;

    private int mLineGap;

    private Drawable mFocusDrawable;

    private final Rect mFixFocus = new Rect();

    private boolean mFocusChangeBig = true;

    private boolean mItemViewSmooth = false;

    private boolean mImageMarquee = true;

    private int mFocusPosition = 0;

    private int mTopRow = 0;

    private boolean mBackFlag = false;

    private boolean mBackFromPlayerFlag = false;

    private boolean mResetAdapterFlag = false;

    private int mCurrentFocusDataPosition = 0;

    private int mItemMoveCount = 0;

    /** Where the focus frame glides from, and when it set off. */
    private final Rect mFrameFrom = new Rect();

    private long mFrameStart = 0;

    public AnimGridView(Context context) {
        this(context, null);
    }

    public AnimGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int defaultSize = dp(200);
        int defaultGap = dp(16);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomListView, defStyle, 0);
        mItemWidth = a.getDimensionPixelSize(R.styleable.CustomListView_itemWidth, defaultSize);
        mItemHeight = a.getDimensionPixelSize(R.styleable.CustomListView_itemHeight, defaultSize);
        mItemGap = a.getDimensionPixelSize(R.styleable.CustomListView_itemGap, defaultGap);
        mLineGap = a.getDimensionPixelSize(R.styleable.CustomListView_lineGap, defaultGap);
        mFocusDrawable = a.getDrawable(R.styleable.CustomListView_focusDrawable);
        a.recycle();
        setFocusable(true);
        setWillNotDraw(false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        mOnItemStateChangedListener = listener;
    }

    /** Widens the focus frame around the focused cell by these pixels (negative left/top move out). */
    public void setFixFocusPos(int left, int top, int right, int bottom) {
        mFixFocus.set(left, top, right, bottom);
        invalidate();
    }

    /** Draws the focused cell larger than the others. */
    public void setFocusChangeBig(boolean big) {
        mFocusChangeBig = big;
        invalidate();
    }

    /** Lets the focus frame glide to the next cell instead of jumping. */
    public void setItemViewSmooth(boolean smooth) {
        mItemViewSmooth = smooth;
    }

    /**
     * Whether names may scroll. The items of this grid draw their names cut with an ellipsis, so
     * the grid only keeps the setting.
     */
    public void setImageMarquee(boolean marquee) {
        mImageMarquee = marquee;
    }

    /** The list is being shown again after going back up a folder. */
    public void setBackFlag(boolean back) {
        mBackFlag = back;
    }

    /** The list is being shown again after the player closed: keep the played item in view. */
    public void setBackFromPlayerFlag(boolean back) {
        mBackFromPlayerFlag = back;
    }

    /** The next setAdapter starts at the first item, at the top. */
    public void setResetAdapterFlag(boolean reset) {
        mResetAdapterFlag = reset;
    }

    /** The position the next setAdapter focuses. */
    public void setCurrentFocusDataPosition(int position) {
        mCurrentFocusDataPosition = position;
    }

    /** How many items the next setAdapter has scrolled past (whole rows). */
    public void setItemMoveCount(int count) {
        mItemMoveCount = count;
    }

    public boolean isInDeleteMode() {
        // This grid offers no delete mode.
        return false;
    }

    public int getFocusPosition() {
        return mFocusPosition;
    }

    public void setAdapter(HWListViewBaseAdapter adapter) {
        recycleAll();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setAdapterView(this);
        }
        if (mResetAdapterFlag) {
            mFocusPosition = 0;
            mTopRow = 0;
        } else {
            mFocusPosition = mCurrentFocusDataPosition;
            mTopRow = mItemMoveCount / getColumns();
        }
        mResetAdapterFlag = false;
        mBackFlag = false;
        mBackFromPlayerFlag = false;
        clampFocus();
        mFrameStart = 0;
        invalidate();
    }

    @Override
    public void notifyDataChanged() {
        recycleAll();
        clampFocus();
        postInvalidate();
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private int getColumns() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(1, (width + mItemGap) / (mItemWidth + mItemGap));
    }

    private int getRows() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(1, (height + mLineGap) / (mItemHeight + mLineGap));
    }

    private void clampFocus() {
        int count = getCount();
        if (mFocusPosition >= count) {
            mFocusPosition = count - 1;
        }
        if (mFocusPosition < 0) {
            mFocusPosition = 0;
        }
        keepFocusInView();
    }

    private void keepFocusInView() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int row = mFocusPosition / getColumns();
        if (row < mTopRow) {
            mTopRow = row;
        } else if (row >= mTopRow + getRows()) {
            mTopRow = row - getRows() + 1;
        }
    }

    private void recycleAll() {
        for (int i = 0; i < mItems.size(); i++) {
            HWListItemView item = mItems.valueAt(i);
            item.recyle();
            mFreeItems.add(item);
        }
        mItems.clear();
    }

    private void cellRect(int position, Rect out) {
        int columns = getColumns();
        int left = getPaddingLeft() + (position % columns) * (mItemWidth + mItemGap);
        int top = getPaddingTop() + (position / columns - mTopRow) * (mItemHeight + mLineGap);
        out.set(left, top, left + mItemWidth, top + mItemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        recycleAll();
        keepFocusInView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        int first = mTopRow * getColumns();
        int end = Math.min(count, first + getRows() * getColumns());

        // Items scrolled out of view go back to the pool.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int position = mItems.keyAt(i);
            if (position < first || position >= end) {
                HWListItemView item = mItems.valueAt(i);
                item.recyle();
                mFreeItems.add(item);
                mItems.removeAt(i);
            }
        }

        Rect cell = new Rect();
        boolean focused = hasFocus();
        if (focused && mFocusDrawable != null && mFocusPosition >= first && mFocusPosition < end) {
            drawFocusFrame(canvas, cell);
        }
        for (int position = first; position < end; position++) {
            if (position == mFocusPosition) {
                continue;
            }
            drawItem(canvas, position, count, false, cell);
        }
        if (mFocusPosition >= first && mFocusPosition < end) {
            drawItem(canvas, mFocusPosition, count, focused, cell);
        }
    }

    private void drawFocusFrame(Canvas canvas, Rect cell) {
        cellRect(mFocusPosition, cell);
        Rect frame = new Rect(cell.left + mFixFocus.left, cell.top + mFixFocus.top,
                cell.right + mFixFocus.right, cell.bottom + mFixFocus.bottom);
        if (mItemViewSmooth && mFrameStart > 0) {
            float t = (SystemClock.uptimeMillis() - mFrameStart) / (float) SMOOTH_DURATION;
            if (t < 1f) {
                frame.set(mFrameFrom.left + Math.round((frame.left - mFrameFrom.left) * t),
                        mFrameFrom.top + Math.round((frame.top - mFrameFrom.top) * t),
                        mFrameFrom.right + Math.round((frame.right - mFrameFrom.right) * t),
                        mFrameFrom.bottom + Math.round((frame.bottom - mFrameFrom.bottom) * t));
                postInvalidateOnAnimation();
            } else {
                mFrameStart = 0;
            }
        }
        mFocusDrawable.setBounds(frame);
        mFocusDrawable.draw(canvas);
    }

    private void drawItem(Canvas canvas, int position, int count, boolean focused, Rect cell) {
        HWListItemView item = getItem(position);
        if (item == null) {
            return;
        }
        cellRect(position, cell);
        canvas.save();
        canvas.clipRect(cell.left - mItemGap / 2, cell.top - mLineGap / 2, cell.right + mItemGap / 2,
                cell.bottom + mLineGap / 2);
        canvas.translate(cell.left, cell.top);
        if (focused && mFocusChangeBig) {
            canvas.scale(FOCUS_SCALE, FOCUS_SCALE, mItemWidth / 2f, mItemHeight / 2f);
        }
        item.draw(position == count - 1, canvas, focused, mPaint);
        canvas.restore();
    }

    private HWListItemView getItem(int position) {
        HWListItemView item = mItems.get(position);
        if (item != null) {
            return item;
        }
        HWListItemView recycled = mFreeItems.isEmpty() ? null : mFreeItems.remove(mFreeItems.size() - 1);
        item = mAdapter.getView(getContext(), position, recycled);
        if (item != null) {
            item.setHost(this);
            mItems.put(position, item);
        }
        return item;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int count = getCount();
        if (count == 0) {
            return super.onKeyDown(keyCode, event);
        }
        int columns = getColumns();
        int target = -1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mFocusPosition % columns > 0) {
                    target = mFocusPosition - 1;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mFocusPosition % columns < columns - 1 && mFocusPosition + 1 < count) {
                    target = mFocusPosition + 1;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (mFocusPosition - columns >= 0) {
                    target = mFocusPosition - columns;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mFocusPosition / columns < (count - 1) / columns) {
                    // A shorter last row takes the focus to its last item.
                    target = Math.min(mFocusPosition + columns, count - 1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (mOnItemStateChangedListener != null) {
                    mOnItemStateChangedListener.onItemSelected(mFocusPosition);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
        if (target < 0) {
            // At the grid's edge: the focus may leave it.
            if (mOnItemStateChangedListener != null) {
                mOnItemStateChangedListener.onUIChange();
            }
            return super.onKeyDown(keyCode, event);
        }
        moveFocus(target);
        return true;
    }

    private void moveFocus(int target) {
        Rect from = new Rect();
        cellRect(mFocusPosition, from);
        mFrameFrom.set(from.left + mFixFocus.left, from.top + mFixFocus.top, from.right + mFixFocus.right,
                from.bottom + mFixFocus.bottom);
        int oldTop = mTopRow;
        mFocusPosition = target;
        keepFocusInView();
        // The frame glides only within the page; a scroll moves the cells under it.
        mFrameStart = oldTop == mTopRow ? SystemClock.uptimeMillis() : 0;
        if (mOnItemStateChangedListener != null) {
            mOnItemStateChangedListener.onItemGetForcus(target);
        }
        invalidate();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus && mOnItemStateChangedListener != null && getCount() > 0) {
            mOnItemStateChangedListener.onItemGetForcus(mFocusPosition);
        }
        invalidate();
    }
}
