/*
 * A focusable grid cell that swaps its background between a highlighted and a transparent drawable
 * as focus comes and goes. When setShouldFocused(false) has been called, the cell hands any focus
 * it gains to a sibling of the same type whose flag is still true.
 */
package com.huawei.stb.wocloud.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.stb.wocloud.R;

public class FocusableRelativeLayout extends RelativeLayout {
	private static final String TAG = "FocusableRelativeLayout";
	
	private boolean mIsInited;
	
	private boolean mShoudFocused = true;
	
	public FocusableRelativeLayout(Context context) {
		super(context);
		init(context);
	}
	
	public FocusableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FocusableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Makes the layout focusable once, so D-pad navigation can land on it; the guard stops a
	 * second run from repeating the setup.
	 */
	private void init(Context context){
		if(!mIsInited){
			setFocusable(true);
			mIsInited = true;
		}
	}
	
	public void setShouldFocused(boolean shouldFocused){
		mShoudFocused = shouldFocused;
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		Log.d(TAG, "FocusableRelativeLayout=======>getFocus="+gainFocus+",direction="+direction+",RECT="+previouslyFocusedRect);
		if(gainFocus){
			// Siblings are scanned from the last child to the first, and focus moves to the first
			// one whose flag is set. Returning here skips the highlight and super. If no sibling
			// qualifies, the cell keeps focus and is highlighted.
			if(!mShoudFocused){
				ViewGroup mParent = (ViewGroup) getParent();
				for(int i = mParent.getChildCount() - 1; i >= 0; i--){
					View child = mParent.getChildAt(i);
					if(child instanceof FocusableRelativeLayout){
						FocusableRelativeLayout fr = (FocusableRelativeLayout) child;
						if(fr.mShoudFocused){
							fr.requestFocus();
							return;
						}
					}
				}
			}
			setBackgroundResource(R.drawable.focus_image_item);
		} else {
			setBackgroundResource(R.drawable.image_item_transparence);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
}
