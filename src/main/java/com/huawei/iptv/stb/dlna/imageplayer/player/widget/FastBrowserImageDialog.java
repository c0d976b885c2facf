/*
 * Centered, full-width, untitled dialog that lets the user step through picture numbers with the
 * left and right keys, then reports the chosen number through OnSelectDisplayTypeListener.onFast.
 * Callers set the total and the starting index, then call showDialog, which shows the dialog and
 * arms a two-second idle timer. Each left or right step restarts that timer. When the timer fires,
 * or when center or play/pause is pressed, the dialog is hidden (not dismissed) and onFast
 * receives the current index. The index wraps within 1..mPicTotal.
 */
package com.huawei.iptv.stb.dlna.imageplayer.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.imageplayer.ui.OnSelectDisplayTypeListener;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.wocloud.R;

public class FastBrowserImageDialog extends Dialog {

    private static final String TAG = "FastBrowserImageDialog";

    private static final int MSG_UI_DISMISS = 101;

    /**
     * Idle time in milliseconds before the dialog confirms the current index on its own.
     */
    private static final int DISMISS_TIME = 2000;

    private Window window = null;

    private LinearLayout mLayoutContainer;

    private LayoutInflater mInflater;

    /**
     * Position shown to the user, kept within 1..mPicTotal by the key handling but not by
     * setPicIndex.
     */
    private int mPicIndex;

    private int mPicTotal;

    private TextView mPicIndexTextView;

    private TextView mPicTotalTextView;

    private OnSelectDisplayTypeListener mTypeListener;

    public FastBrowserImageDialog(Context context) {
        super(context);
        init(context);
    }

    public FastBrowserImageDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public FastBrowserImageDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * requestFeature must run before setContentView, which Android enforces by throwing if content
     * was already added.
     */
    private void init(Context context) {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mInflater = LayoutInflater.from(context);
        mLayoutContainer = (LinearLayout) mInflater.inflate(R.layout.fast_browser_image_layout, null, true);

        mPicIndexTextView = (TextView) mLayoutContainer.findViewById(R.id.fast_index);
        mPicTotalTextView = (TextView) mLayoutContainer.findViewById(R.id.fast_total);

        this.setContentView(mLayoutContainer);
        mLayoutContainer.setFocusable(true);
        mLayoutContainer.requestFocus();
        this.setCanceledOnTouchOutside(true);
        windowDeploy();
    }

    /**
     * 用于设置dialog的显示位置
     */

    private void windowDeploy() {
        window = this.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent_color);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // setSystemUiVisibility replaces rather than adds flags, so only this combined value takes
        // effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.setAttributes(wl);
    }

    /**
     * Removing the pending message before posting keeps at most one timer queued, so every key
     * step restarts the full two-second window instead of stacking timers.
     */
    private void dismissDelay() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UI_DISMISS);
            mHandler.sendEmptyMessageDelayed(MSG_UI_DISMISS, DISMISS_TIME);
        }
    }

    private Handler mHandler = new UIHandler();

    private class UIHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case MSG_UI_DISMISS:
                mHandler.removeMessages(MSG_UI_DISMISS);
                // A timer that fires after the dialog was already hidden does nothing, so onFast
                // is not reported twice.
                if (isShowing()) {
                    hide();
                    if (mTypeListener != null) {
                        Log.D(TAG, "UIHandler--->mPicIndex-->" + mPicIndex);
                        Log.D(TAG, "UIHandler--->onFast");
                        mTypeListener.onFast(mPicIndex);
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Time of the last accepted key press; starting at 0 lets the first press through.
     */
    private long keytime = 0;

    private long timetg = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        timetg = System.currentTimeMillis();
        // Key presses closer than 500 ms to the previous one are consumed and ignored
        if (timetg - keytime < 500) {
            return ret;
        }
        // Only accepted presses update keytime, so a held key is accepted roughly once every 500
        // ms.
        keytime = timetg;
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            Log.D(TAG, "onKeyDown--->KEYCODE_DPAD_CENTER");
            // Cancelling the timer stops the same confirmation from firing again when it expires.
            mHandler.removeMessages(MSG_UI_DISMISS);
            if (this.isShowing()) {
                this.hide();
                if (mTypeListener != null) {
                    Log.D(TAG, "onKeyDown--->onFast");
                    mTypeListener.onFast(mPicIndex);
                }
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            Log.D(TAG, "onKeyDown--->KEYCODE_DPAD_RIGHT");
            // Wraps forward, for example total 5 and index 5 gives 6, which is greater than 5, so
            // the index becomes 1.
            mPicIndex += 1;
            if (mPicIndex > mPicTotal) {
                mPicIndex = 1;
            }
            setPicIndexTextView(mPicIndex);
            dismissDelay();
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            Log.D(TAG, "onKeyDown--->KEYCODE_DPAD_LEFT");
            // Wraps backward, for example index 1 gives 0, which is below 1, so the index becomes
            // mPicTotal.
            mPicIndex -= 1;
            if (mPicIndex < 1) {
                mPicIndex = mPicTotal;
            }
            setPicIndexTextView(mPicIndex);
            dismissDelay();
            break;
        default:
            break;
        }

        // Every accepted key, handled or not, still goes to Dialog's default handling, so back can
        // cancel the dialog.
        ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    private void setPicIndexTextView(int index) {
        if (mPicIndexTextView != null) {
            mPicIndexTextView.setText(String.valueOf(index));
        }
    }

    /**
     * Use this rather than show() alone; otherwise the idle timer is never armed and nothing is
     * reported until a confirm key is pressed.
     */
    public void showDialog() {
        this.show();
        dismissDelay();
    }

    public int getPicIndex() {
        return mPicIndex;
    }

    public void setPicIndex(int picIndex) {
        this.mPicIndex = picIndex;
        if (mPicIndexTextView != null) {
            mPicIndexTextView.setText(String.valueOf(this.mPicIndex));
        }
    }

    public int getPicTotal() {
        return mPicTotal;
    }

    public void setPicTotal(int picTotal) {
        this.mPicTotal = picTotal;
        if (mPicTotalTextView != null) {
            mPicTotalTextView.setText(String.valueOf(this.mPicTotal));
        }
    }

    public void setTypeListener(OnSelectDisplayTypeListener mTypeListener) {
        this.mTypeListener = mTypeListener;
    }

}
