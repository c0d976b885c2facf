/*
 * Declares empty hooks for subclasses to override; calling any of them on this base class does
 * nothing.
 */
package com.huawei.stb.wocloud.ui.fragment;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	public void adjustFocus(boolean isRightToLeft) {
	}

	public void maybeRequestThumbnail() {
	}

	public void setHeadPic(Bitmap bm) {
	}

	public void hideProgressBar() {
	}
}
