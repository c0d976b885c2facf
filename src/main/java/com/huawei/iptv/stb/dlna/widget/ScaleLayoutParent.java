package com.huawei.iptv.stb.dlna.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ScaleLayoutParent extends RelativeLayout {
    private boolean mIsInit;

    ScaleLayoutParent(Context context) {
        super(context);
        init();
    }

    public ScaleLayoutParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleLayoutParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The flag makes the setup run only once. setWillNotDraw(true) means this group has no
        // drawing of its own. The drawing order must be enabled for getChildDrawingOrder to be used.
        if (!mIsInit) {
            setChildrenDrawingCacheEnabled(true);
            setChildrenDrawingOrderEnabled(true);
            setWillNotDraw(true);
            mIsInit = true;
        }
    }

    // Draws the focused child last so it stays on top
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Swaps the focused child's slot with the last slot. For example, with 5 children and
        // child 2 focused, the order is 0, 1, 4, 3, 2. With no focused child the index is -1 and
        // the order stays unchanged.
        int last = indexOfChild(getFocusedChild());
        if (last >= 0) {
            if (i == childCount - 1) {
                i = last;
            } else if (last == i) {
                i = childCount - 1;
            }
        }
        return i;
    }
}
