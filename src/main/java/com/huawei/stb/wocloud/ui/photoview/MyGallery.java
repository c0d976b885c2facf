/*
 * A Gallery subclass that pauses the shared SyncImageLoader while the left or right D-pad key is
 * held and resumes loading for the visible range when the key is released. dispatchKeyEvent does
 * the lock and unlock, then hands the event on, which leads to onKeyDown. onKeyDown moves the
 * selection one item per press and holds it at either end of the list. An isMeasuring flag lets
 * callers tell when a measure pass is in progress.
 */
package com.huawei.stb.wocloud.ui.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Gallery;

import com.huawei.stb.wocloud.download.SyncImageLoader;

public class MyGallery extends Gallery {
	private static final String TAG = "PhotoBrowserActivity";
	/**
	 * True from the first DPAD DOWN until loadImage runs; it ensures lock() is called only once,
	 * even though a held key sends repeated DOWN events.
	 */
	private boolean mIsScrolling = false;
	private SyncImageLoader syncImageLoader;

	public boolean getIsTouchDown() {
		return isTouchDown;
	}

	public void setIsTouchDown(boolean isTouchDown) {
		this.isTouchDown = isTouchDown;
	}

	private boolean isTouchDown = true;
	private boolean mIsMeasuing = false;

	public boolean isMeasuring() {
		return mIsMeasuing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The flag is true only while super.onMeasure runs, so isMeasuring() reports true only for
		// calls made during measuring.
		mIsMeasuing = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mIsMeasuing = false;
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context mContext) {
		syncImageLoader = SyncImageLoader.getInstance(mContext);
	}

	public SyncImageLoader getImageLoader() {
		return syncImageLoader;
	}

	public boolean isScrolling() {
		return mIsScrolling;
	}

	/**
	 * Clears the scrolling state and clamps the last visible index to the last item. For example,
	 * with 5 items and a last visible position of 7, the end becomes 4. The load range is set
	 * before the loader is unlocked.
	 */
	public void loadImage() {
		mIsScrolling = false;
		int start = getFirstVisiblePosition();
		int end = getLastVisiblePosition();
		if (end >= getCount()) {
			end = getCount() - 1;
		}

		syncImageLoader.setLoadLimit(start, end);
		syncImageLoader.unlock();
	}

	// 左右键按下时暂停加载图片，松开时加载可见范围内的图片
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Log.d(TAG,
						"createFromUri 16 dispatchKeyEvent KeyCode_DPAD_LEFT ==>ACTION_DOWN"
								+ isTouchDown);
				if (isTouchDown) {
					isTouchDown = true;
				}
				// Only the first DOWN of a hold locks the loader; key repeats see mIsScrolling
				// already true.
				if (!mIsScrolling) {
					syncImageLoader.lock();
					mIsScrolling = true;
				}

			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				Log.d(TAG,
						"createFromUri 16 dispatchKeyEvent KeyCode_DPAD_LEFT ==>ACTION_UP");
				isTouchDown = false;
				// Releasing the key resumes loading, limited to the items currently on screen.
				loadImage();
			}
		}
		// The event is always passed on, so Gallery's own dispatch, and with it onKeyDown, still
		// runs.
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Log.d(TAG,
						"createFromUri 16 OnKeyDown KeyCode_DPAD_LEFT ==>ACTION_DOWN");
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				Log.d(TAG,
						"createFromUri 16 OnKeyDown KeyCode_DPAD_LEFT ==>ACTION_UP");
			}

			// LEFT moves back one item. At position 0 the key is consumed with no movement, so
			// Gallery's default handling is skipped. An invalid position of -1 falls through to
			// super.
			final int position = this.getSelectedItemPosition();
			if (position > 0) {
				setSelection(position - 1);
				return true;
			} else if (position == 0) {
				return true;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Log.d(TAG,
						"createFromUri 16 OnKeyDown KeyCode_DPAD_RIGHT ==>ACTION_DOWN");
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				Log.d(TAG,
						"createFromUri 16 OnKeyDown KeyCode_DPAD_RIGHT ==>ACTION_UP");
			}

			final int position = this.getSelectedItemPosition();
			// RIGHT moves forward one item. At the last index the key is consumed with no
			// movement. In an empty gallery the position -1 equals getCount()-1, so the key is
			// also consumed.
			if (position < this.getCount() - 1) {
				setSelection(position + 1);
				return true;
			} else if (position == this.getCount() - 1) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only logs the key and then defers to Gallery.
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Log.d(TAG,
						"createFromUri 16 OnKeyUP KeyCode_DPAD_RIGHT ==>ACTION_DOWN");
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				Log.d(TAG,
						"createFromUri 16 OnKeyUP KeyCode_DPAD_RIGHT ==>ACTION_UP");
			}
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Log.d(TAG,
						"createFromUri 16 OnKeyUP KeyCode_DPAD_LEFT ==>ACTION_DOWN");
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				Log.d(TAG,
						"createFromUri 16 OnKeyUP KeyCode_DPAD_LEFT ==>ACTION_UP");
			}
		}
		return super.onKeyUp(keyCode, event);
	}

}
