/*
 * A popup menu with rotate and delete buttons, shown at the bottom of a parent view, that passes
 * button clicks to whichever listener has been registered. Registering the delete-only listener
 * also hides the rotate button and shows the shade layout. The MENU key closes the popup, but only
 * after one MENU key event has been let through. showPopupWindow sets the isFristCome flag and
 * onKey reads and clears it, so onKey relies on showPopupWindow having run first.
 */
package com.huawei.stb.wocloud.ui.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.stb.wocloud.R;

public class EditPopupWindow extends PopupWindow implements
		View.OnClickListener, View.OnKeyListener {
	private static final String TAG = "EditPopupWindow";
	private Button mBtnRotate;
	private Button mBtnDelete;
	private LinearLayout mLayoutShade;
	private Context mContext;

	private OnRotateAndDelBtnClickListener mRotateAndDelListener;
	private OnDelBtnClickListener mDelListener;

	private View mView;
	private boolean isRotate;
	/**
	 * Set true by showPopupWindow and cleared by the first MENU key event onKey sees; while it is
	 * true, MENU does not dismiss the popup.
	 */
	Boolean isFristCome;
	private Bitmap bm1;

	public Bitmap getBm1() {
		return bm1;
	}

	public void setBm1(Bitmap bm1) {
		this.bm1 = bm1;
	}

	public String getPath1() {
		return path1;
	}

	public void setPath1(String path1) {
		this.path1 = path1;
	}

	public Bitmap getBm() {
		return bm;
	}

	public void setBm(Bitmap bm) {
		this.bm = bm;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	private Bitmap bm;
	private String path;
	private String path1;

	public EditPopupWindow(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public EditPopupWindow(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// 引入窗口配置文件
		mView = inflater.inflate(R.layout.popupwindow_edit, null);

		setContentView(mView);
		// Spans the full width and is only as tall as the inflated layout.
		setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		// 需要设置一下此参数，点击外边可消失
		setBackgroundDrawable(new ColorDrawable());
		// Focusable so the buttons receive D-pad and MENU key events, which reach onKey through
		// the key listeners below.
		setFocusable(true);
		setTouchable(true);

		mBtnRotate = (Button) mView.findViewById(R.id.btn_rotate);
		mBtnDelete = (Button) mView.findViewById(R.id.btn_delete);
		mLayoutShade = (LinearLayout) mView.findViewById(R.id.layout_shade);
		mBtnRotate.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
		// Both buttons share one key listener, so MENU is handled whichever button has focus.
		mBtnRotate.setOnKeyListener(this);
		mBtnDelete.setOnKeyListener(this);
	}

	public void showPopupWindow(View parent) {	
		Log.d(TAG, "isShowing = " + isShowing());
		// Anchored to the bottom edge of the parent's window with no offset.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		isFristCome = true;
	}

	public void setOnRotateAndDelBtnClickListener(
			OnRotateAndDelBtnClickListener rotateAndDelListener) {
		mRotateAndDelListener = rotateAndDelListener;
	}

	/**
	 * Switches to delete-only mode; nothing in this class makes the rotate button visible again
	 * afterwards.
	 */
	public void setOnDelBtnClickListener(OnDelBtnClickListener delListener) {
		mDelListener = delListener;
		mBtnRotate.setVisibility(View.GONE);
		mLayoutShade.setVisibility(View.VISIBLE);
	}

	public void setDeleteBtnBackGround(Drawable drawable) {
		mBtnDelete.setBackgroundDrawable(drawable);
	}

	public interface OnRotateAndDelBtnClickListener {
		void onRoateClick(View view);

		void onDeleteClick(View view);
	}

	public interface OnDelBtnClickListener {
		void onDeleteClick(View view);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_rotate:
			if (mRotateAndDelListener != null) {
				isRotate = true;
				mRotateAndDelListener.onRoateClick(view);
			}
			break;
		// If both listeners are set, each one is notified: the rotate-and-delete listener first,
		// then the delete-only listener.
		case R.id.btn_delete:
			if (mRotateAndDelListener != null) {
				mRotateAndDelListener.onDeleteClick(view);
			}
			if (mDelListener != null) {
				mDelListener.onDeleteClick(view);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		Log.d(TAG, "keyCode" + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			Log.d(TAG, "KEYCODE_MENU");
			Log.d(TAG, "isShowing=" + isShowing());
			// onKey receives both DOWN and UP events with no action check. After showPopupWindow,
			// a MENU DOWN only clears the flag, and the following MENU UP then dismisses the
			// popup.
			if (isShowing() && !isFristCome) {
				Log.d(TAG, "关闭菜单");
				this.dismiss();
			}
			isFristCome = false;
			break;
		}
		// Returns false, so the key stays unconsumed and the button's normal handling still runs.
		return false;
	}
}
