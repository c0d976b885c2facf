/*
 * RelativeLayout that, whenever it gains focus, invalidates its parent so the parent redraws and
 * anything drawn from the focus state is updated, then passes the change on to RelativeLayout.
 */
package com.huawei.stb.wocloud.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MyFocusableRelativeLayout extends RelativeLayout {

    private String TAG = "MyImageView";

    public MyFocusableRelativeLayout(Context context) {
        super(context);
    }

    public MyFocusableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyFocusableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        Log.e(TAG, "MyImageView.onFocusChanged().....");
        if (gainFocus) {
            Log.e(TAG, "MyImageView.onFocusChanged()..has gain the focus...");
            ((ViewGroup) getParent()).invalidate();
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
