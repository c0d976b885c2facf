/*
 * ListView that records whether it is inside its own measure pass, so code holding it can tell
 * measuring from normal layout through isMeasuring.
 */
package com.huawei.stb.wocloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

/***
 * ListView新建
 * 
 */
public class MemberListView extends ListView {

    private static final String TAG = MemberListView.class.getSimpleName();
    
    public MemberListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MemberListView(Context context) {
        super(context);
        init(context);
    }
    
    // 标记listview是否处于onMeasure阶段
    private boolean mIsMeasuing = false;
    
    private void init(Context context) { 
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure====>isFrout.superOnMeasure");
        // The flag is true only while super.onMeasure runs and is cleared right after it returns.
        mIsMeasuing = true;        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure====>isBehind.superOnMeasure");
        mIsMeasuing = false;
    }

    public boolean isMeasuring() {
        return mIsMeasuing;
    }
}
