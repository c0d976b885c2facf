/*
 * RelativeLayout that draws its focused child last, so the focused child appears on top of
 * overlapping siblings; children without focus keep their normal order.
 */
package com.huawei.stb.wocloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OrderedRelativeLayout extends RelativeLayout {
    private boolean mIsInited = false;

    public OrderedRelativeLayout(Context context) {
        super(context);
        init();
    }

    public OrderedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (!mIsInited) {
            // Custom order must be enabled, or the framework never calls getChildDrawingOrder.
            setChildrenDrawingOrderEnabled(true);
            // The layout draws nothing of its own; its children are still drawn.
            setWillNotDraw(true);

            mIsInited = true;
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // Index of the focused direct child, or -1 when none of its children holds focus.
        int focus = indexOfChild(getFocusedChild());

        // 从0到childCount-1， 依次获取子元素的顺序号，然后根据设置的顺序号获取对应的子元素
        if (focus < 0) {
            return index;
        }
        // The focused child trades places with the last slot: with childCount 4 and focus 1, slot
        // 3 returns 1 and slot 1 returns 3.
        if (index == childCount - 1) {
            // 最后一个，返回选中子元素的index
            return focus;
        } else if (index == focus) {
            // 如果是选中元素，最后才显示
            return childCount - 1;
        } else {
            // 其它情况不做调整
            return index;
        }
    }
}
