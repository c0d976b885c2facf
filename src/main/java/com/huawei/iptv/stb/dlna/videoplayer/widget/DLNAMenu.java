/*
 * Shows a horizontal row of icon buttons, some with text labels, in a focusable popup at the
 * bottom of the parent view, and turns remote-control keys and touches into option-item selections
 * on the owning Activity. The outer popup sizes itself from its background bitmap. It hosts a
 * private MenuView that owns the item list, the matching row of cell views and a sliding focus
 * highlight, and it forwards add, clear and focus calls to that view. A Handler message hides the
 * popup after a few seconds without input; show starts that timer, and unhandled keys restart it.
 * Selecting an item calls the Activity's onOptionsItemSelected, OnMenuListener hears focus moves,
 * animation starts and closing, and VolumeKeyListener is told after each volume key changes the
 * music stream.
 */
package com.huawei.iptv.stb.dlna.videoplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.videoplayer.R;

import java.util.ArrayList;

public class DLNAMenu extends PopupWindow {
    private static final String TAG = "DLNAMenu";
    private static final int MSG_UI_DISMISS = 101; //UI全部隐藏消息

    private Activity mActivity;
    private Context mContext;
    private OnMenuListener mOnMenuListener;
    private MenuView mMenuView;
    private AudioManager audioManager = null;
    private VolumeKeyListener mVolumeKeyListener = null;

    /**
     * Runs on the looper of the thread that builds the menu. Its only handled message hides the
     * popup, and returning false for any other message lets the Handler fall through to its own
     * handleMessage.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            boolean bRet = false;
            switch (msg.what) {
                case MSG_UI_DISMISS:
                    hide();
                    bRet = true;
                    break;

                default:
                    break;
            }
            return bRet;
        }
    });

    //选中列表项的监听函数
    private MenuItemSelectedListener mMenuItemSelectedListener = new MenuItemSelectedListener() {
        public void onItemSelected(MenuItem item) {
            // Hands the chosen item to the Activity's options-item dispatch, so these menu items
            // are handled by the same code as the Activity's options menu.
            mActivity.onOptionsItemSelected(item);
        }
    };
    /**
     * 
     * the interface is used for volume change
     */
    public static interface VolumeKeyListener {
        public void reportVolumeToSender();
    }

    public DLNAMenu(Activity context) {
        super(context);

        mActivity = context;
        mContext = context;

        // The popup's width and height come from the background bitmap's pixel size, so the popup
        // is exactly as large as that image.
        BitmapDrawable drawble_bg = (BitmapDrawable) context.getResources().getDrawable(
                R.drawable.video_menu_bg);
        this.setBackgroundDrawable(drawble_bg);
        this.setWidth(drawble_bg.getBitmap().getWidth());
        this.setHeight(drawble_bg.getBitmap().getHeight());
        this.setAnimationStyle(R.style.VideoMenuAnimation);
        // Focusable is needed so the popup window receives key events, which MenuView's key
        // listener depends on.
        this.setFocusable(true);

        // MenuView becomes the content and asks for focus so its OnKeyListener gets key events as
        // soon as the popup shows.
        mMenuView = new MenuView(context);
        this.setContentView(mMenuView);
        mMenuView.requestFocus();
        mMenuView.setMenuItemSelectedListener(mMenuItemSelectedListener);
        
        // The AudioManager is fetched here, and the key listener fetches it again if it is still
        // null when a volume key arrives.
        if (null == audioManager) {
            Log.d(TAG, "audioManager == null, create a AudioManager object");
            audioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
        }
    }

    public void setOnMenuListener(OnMenuListener l) {
        mOnMenuListener = l;
    }

    /**
     * Anchors the popup at the bottom of the parent's window with no offset and starts the
     * 5-second auto-hide countdown.
     */
    public void show(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        dismissDelay();
    }

    /**
     * The auto-hide timer, the Menu key and item touches all close the popup through this method.
     */
    public void hide() {
        dismiss();
    }

    @Override
    public void dismiss() {
        try {
            if (isShowing()) {
                super.dismiss();
                if (mOnMenuListener != null) {
                    mOnMenuListener.onClose();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "dismiss failed......");
        }
    }

    /**
     * Removing the pending message first keeps a single countdown, so each call restarts a full
     * 5000 ms window instead of queuing several hides.
     */
    private void dismissDelay() {
        uiHandler.removeMessages(MSG_UI_DISMISS);
        uiHandler.sendEmptyMessageDelayed(MSG_UI_DISMISS, 5000);
    }

    /**
     * Always appends a new icon-only item. The text overloads below instead return an existing
     * item when one with the same id is already present.
     */
    public MenuItem add(int id, int iconresId) {
        return mMenuView.add(id, iconresId);
    }

    public MenuItem add(int id, int iconresId, int textresId) {
        return mMenuView.add(id, iconresId, textresId);
    }

    public MenuItem add(int id, int iconresId, String text) {
        return mMenuView.add(id, iconresId, text);
    }

    public void clear() {
        mMenuView.clear();
    }

    /**
     * Moves the highlight straight to the item with that id, with no animation and no
     * OnMenuListener callback; an unknown id leaves focus unchanged.
     */
    public void setCurrentMenuItem(int id) {
        mMenuView.setCurrentMenuItem(id);
    }

    /**
     * Returns the focused item's id, or -1 when nothing is focused, for example after clear.
     */
    public int getCurrentMenuItem() {
        return mMenuView.getCurrentMenuItem();
    }

    /**
     * Keeps mItems and mLayout's children in step: each newly added item appends exactly one entry
     * to each list, so one index names the same item in both, and mCurrentItemIndex indexes both.
     */
    private class MenuView extends RelativeLayout {

        /**
         * Highlight image drawn behind the row. It is added before mLayout so the RelativeLayout
         * draws the items over it, and it is positioned by margins rather than by layout rules.
         */
        private ImageView mFocusAnimView;
        /**
         * -1 means no item is focused, and the add methods use that value to give focus to the
         * first item they add.
         */
        private int mCurrentItemIndex = -1;
        private BitmapDrawable mFocusBackgroundDrawable = null;
        /**
         * Set when the highlight could not be placed because child views were not laid out yet;
         * onLayout then places it and clears the flag.
         */
        private boolean bNeedLayout = false;

        private LinearLayout mLayout;

        private ArrayList<DLNAMenuItemImpl> mItems;

        private MenuItemSelectedListener mMenuItemSelectedListener = null;

        /**
         * Time of the last accepted key-up. Because it starts at construction, key-ups within the
         * first 500 ms after the view is built are ignored.
         */
        private long historyTime = System.currentTimeMillis();

        private OnKeyListener mKeyListener = new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean bRet = false;
                switch (keyCode) {
                // Volume keys act on the press and swallow the release. They adjust the music
                // stream with the system volume UI, then tell the VolumeKeyListener so the new
                // level can be reported.
                case KeyEvent.KEYCODE_VOLUME_UP:
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            bRet = true;
                            break;
                        }
                        if (null == audioManager) {
                            Log.d(TAG, "audioManager == null, create a AudioManager object");
                            audioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
                        }
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        if (mVolumeKeyListener != null) {
                            Log.d(TAG, "DLNAMenu report the volume to sender");
                            mVolumeKeyListener.reportVolumeToSender();
                        }
                        bRet = true;
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            bRet = true;
                            break;
                        }
                        if (null == audioManager) {
                            Log.d(TAG, "audioManager == null, create a AudioManager object");
                            audioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
                        }
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        if (mVolumeKeyListener != null) {
                            Log.d(TAG, "DLNAMenu report the volume to sender");
                            mVolumeKeyListener.reportVolumeToSender();
                        }
                        bRet = true;
                    break;
                default:
                    // Other keys are acted on only on release while the popup is showing. Presses
                    // and unhandled keys fall through to restart the auto-hide timer and return
                    // false, so they propagate.
                    if (isShowing() && event.getAction() == KeyEvent.ACTION_UP) { 
                        long currentTime = System.currentTimeMillis(); 
                        // Debounce: a key-up less than 500 ms after the last accepted one is
                        // consumed and ignored without updating historyTime. Example: after a
                        // key-up accepted at 1000 ms, one at 1300 ms is dropped and one at 1600 ms
                        // is accepted.
                        if ((currentTime - historyTime) < 500) { 
                            bRet = true;
                            break;
                        } 
                        historyTime = currentTime;  

                        if (keyCode == KeyEvent.KEYCODE_MENU) {
                            hide();
                            bRet = true;
                            break;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                            // Confirm replaces whatever countdown is pending with a 3-second one
                            // before it fires the focused item.
                            uiHandler.removeMessages(MSG_UI_DISMISS);
                            uiHandler.sendEmptyMessageDelayed(MSG_UI_DISMISS, 3000);
                            clickFocusItem();
                            bRet = true;
                            break;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            // Left and right stop at the ends without wrapping. Like Menu and
                            // confirm, they break out before dismissDelay, so they do not restart
                            // the 5-second timer.
                            if (mCurrentItemIndex > 0) {
                                changeFocusItem(mCurrentItemIndex - 1);
                            }
                            bRet = true;
                            break;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (mCurrentItemIndex < (mItems.size() - 1)) {
                                changeFocusItem(mCurrentItemIndex + 1);
                            }
                            bRet = true;
                            break;
                        }
                    }
                    dismissDelay();
                    break;
                }
                return bRet;
            }
        };

        public MenuView(Context context) {
            super(context);
            // Focusable in touch mode as well, so the view keeps key focus after touches.
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            this.setOnKeyListener(mKeyListener);

            mItems = new ArrayList<DLNAMenuItemImpl>();
            mLayout = new LinearLayout(context);
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLayout.setGravity(Gravity.CENTER);
            this.setGravity(Gravity.CENTER);

            mFocusAnimView = new ImageView(mContext);
            mFocusAnimView.setScaleType(ImageView.ScaleType.CENTER);

            // The focus bitmap's pixel size sets the size of the highlight and of every cell built
            // by the add methods, so the highlight exactly covers one cell.
            LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mFocusBackgroundDrawable = (BitmapDrawable) context.getResources().getDrawable(
                    R.drawable.video_menu_item_bg);
            p.width = mFocusBackgroundDrawable.getBitmap().getWidth();
            p.height = mFocusBackgroundDrawable.getBitmap().getHeight();
            mFocusAnimView.setBackgroundDrawable(mFocusBackgroundDrawable);
            mFocusAnimView.setVisibility(View.GONE);

            this.addView(mFocusAnimView, p);
            this.addView(mLayout);
        }

        /**
         * Resetting the index to -1 means the next add focuses its new first item. bNeedLayout and
         * requestLayout make onLayout recompute the now hidden highlight.
         */
        public void clear() {
            mFocusAnimView.setVisibility(View.GONE);
            mCurrentItemIndex = -1;
            mItems.clear();
            mLayout.removeAllViews();
            bNeedLayout = true;
            requestLayout();
        }

        /**
         * Icon-only cells are centered ImageViews sized to the focus bitmap. This overload never
         * checks for an existing id, so repeated ids are stored twice, and lookups by id find the
         * first one.
         */
        public MenuItem add(int id, int iconresId) {
            DLNAMenuItemImpl item = new DLNAMenuItemImpl(mContext, id, iconresId);
            mItems.add(item);

            ImageView itemView = new ImageView(mContext);
            Drawable drawable = item.getIcon();
            itemView.setScaleType(ImageView.ScaleType.CENTER);
            itemView.setImageDrawable(drawable);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            p.width = mFocusBackgroundDrawable.getBitmap().getWidth();
            p.height = mFocusBackgroundDrawable.getBitmap().getHeight();
            p.gravity = Gravity.CENTER;
            mLayout.addView(itemView, p);
            itemView.setOnTouchListener(mTouchListener);

            // For the first item, changeFocusItem goes to setCurrentFocusItem, whose placement is
            // usually deferred because the new child has not been laid out; bNeedLayout covers
            // that case.
            if (-1 == mCurrentItemIndex) {
                changeFocusItem(0);
            }
            bNeedLayout = true;
            return item;
        }
	
        /**
         * If an item with this id already exists, its icon and text are updated in place,
         * including its TextView, and no view is added. The existing item is returned instead of
         * the one built above.
         */
        public MenuItem add(int id, int iconresId, int textresId) {
            DLNAMenuItemImpl item = new DLNAMenuItemImpl(mContext, id, iconresId, textresId);
            int length = mItems.size();
            int itemsid = -1;
            boolean ishasId = false;
            for (int i = 0; i < length; i++) {
                DLNAMenuItemImpl menuIdItem = mItems.get(i);
                int menuId = menuIdItem.getItemId();
                if (menuId == id) {
                    ishasId = true;
                    itemsid = i;
                    break;
                } else {
                    continue;
                }
            }
            if (ishasId == true) {
                item = mItems.get(itemsid);
                item.setIcon(iconresId);
                item.setText(textresId);
                item.changeTextViewValue(textresId);
                mItems.set(itemsid, item);
                Log.e("ffff", "add  mItems " + mItems.get(itemsid).getIcon());
            } else {
                mItems.add(item);
		Log.e("ffff", "add");
                ImageView itemView = new ImageView(mContext);
                Drawable drawable1 = item.getIcon();
                itemView.setScaleType(ImageView.ScaleType.CENTER);
                itemView.setImageDrawable(drawable1);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                p.width = 32;
                p.height = 32;
                p.gravity = Gravity.CENTER_VERTICAL;
                // A new cell is a horizontal layout with the button background, holding a 32 by 32
                // icon and a one-line white 20 sp label 10 px to its right; the cell itself takes
                // the focus bitmap's size.
                LinearLayout itemLayout = new LinearLayout(mContext);
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                itemLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_menu_button_bg));
                itemLayout.addView(itemView, p);
                TextView textView = new TextView(mContext);
                textView.setText(item.getText());
                textView.setTextSize(20);
                textView.setLines(1);
                textView.setTextColor(Color.WHITE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		        LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.gravity = Gravity.CENTER_VERTICAL;
                itemLayout.addView(textView, params);
                item.setTextView(textView);
    
                LinearLayout.LayoutParams bt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                bt.width = mFocusBackgroundDrawable.getBitmap().getWidth();
                bt.height = mFocusBackgroundDrawable.getBitmap().getHeight();
                bt.gravity = Gravity.CENTER_VERTICAL;
                mLayout.addView(itemLayout, bt);
                // The touch listener goes on the icon inside the cell, so the touch handler
                // searches one level into each cell to find its index.
                itemView.setOnTouchListener(mTouchListener);
                if (-1 == mCurrentItemIndex) {
                    changeFocusItem(0);
                }
                bNeedLayout = true;
            }
            return item;
        }
	
        /**
         * Same update-or-append logic as the resource-id overload, with the label passed directly
         * and -1 passed as the text resource id.
         */
        public MenuItem add(int id, int iconresId, String text) {
            DLNAMenuItemImpl item = new DLNAMenuItemImpl(mContext, id, iconresId, -1, text);

            int length = mItems.size();
            int itemsid = -1;
            boolean ishasId = false;
            for (int i = 0; i < length; i++) {
                DLNAMenuItemImpl menuIdItem = mItems.get(i);
                int menuId = menuIdItem.getItemId();
                if (menuId == id) {
                    ishasId = true;
                    itemsid = i;
                    break;
                } else {
                    continue;
                }
            }
            if (ishasId == true) {
                item = mItems.get(itemsid);
                item.setIcon(iconresId);
                item.setText(text);
                item.changeTextViewValue(text);
                mItems.set(itemsid, item);
                Log.e("ffff", "add  mItems " + mItems.get(itemsid).getIcon());
            } else {
                mItems.add(item);
		        Log.e("ffff", "add");
		    
            ImageView itemView = new ImageView(mContext);
            Drawable drawable1 = item.getIcon();
            itemView.setScaleType(ImageView.ScaleType.CENTER);
            itemView.setImageDrawable(drawable1);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            p.width = 32;
            p.height = 32;
            p.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout itemLayout = new LinearLayout(mContext);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            itemLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_menu_button_bg));
            itemLayout.addView(itemView, p);
            TextView textView = new TextView(mContext);
            textView.setText(item.getText());
            textView.setTextSize(20);
            // Here the label is single-line with a fixed 100 px width, while the resource-id
            // overload only limits it to one line.
            textView.setSingleLine();
            textView.setWidth(100);
            textView.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10;
            params.gravity = Gravity.CENTER_VERTICAL;
            itemLayout.addView(textView, params);
            item.setTextView(textView);

            LinearLayout.LayoutParams bt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bt.width = mFocusBackgroundDrawable.getBitmap().getWidth();
            bt.height = mFocusBackgroundDrawable.getBitmap().getHeight();
            bt.gravity = Gravity.CENTER_VERTICAL;
            mLayout.addView(itemLayout, bt);
            itemView.setOnTouchListener(mTouchListener);
            if (-1 == mCurrentItemIndex) {
                changeFocusItem(0);
            }
            bNeedLayout = true;
        }
        return item;
    }

        /**
         * The range check covers -1 and indexes left over after clear, so confirming with no items
         * does nothing.
         */
        private void clickFocusItem() {
            if (mCurrentItemIndex >= 0 && mCurrentItemIndex < mItems.size()
                    && mMenuItemSelectedListener != null) {
                mMenuItemSelectedListener.onItemSelected(mItems.get(mCurrentItemIndex));
            }
        }

        /**
         * Ignores the current index and out-of-range targets. It animates only when there is a
         * valid current item to slide from; otherwise it jumps straight to the target.
         */
        private void changeFocusItem(int newIdx) {
            if (mCurrentItemIndex != newIdx && newIdx >= 0 && newIdx < mLayout.getChildCount()) {
                if (mCurrentItemIndex >= 0 && mCurrentItemIndex < mLayout.getChildCount()) {
                    setCurrentFocusItemByAnim(newIdx);
                } else {
                    setCurrentFocusItem(newIdx);
                }
            }
        }

        /**
         * Moves the highlight's margins to the new item, then plays a 300 ms translation that
         * starts at minus the offset, so the highlight appears to slide from the old item to the
         * new one. Example: an old cell at left 0 and a new cell at left 200 give xoffset 200, and
         * the animation runs from -200 to 0.
         */
        private void setCurrentFocusItemByAnim(int newIdx) {
            mFocusAnimView.clearAnimation();

            View currentView = mLayout.getChildAt(mCurrentItemIndex);
            View newView = mLayout.getChildAt(newIdx);

            // Placing the highlight at the old index first makes it visible there before it moves.
            showFocusBackgroundAt(mCurrentItemIndex);
            int xoffset = newView.getLeft() - currentView.getLeft();
            int yoffset = newView.getTop() - currentView.getTop();
            mCurrentItemIndex = newIdx;
            showFocusBackgroundAt(mCurrentItemIndex);

            TranslateAnimation focusAnimation = new TranslateAnimation(-xoffset, 0, -yoffset, 0);
            focusAnimation.setDuration(300);
            focusAnimation.setAnimationListener(new Animation.AnimationListener() {
                // Reports the id of whichever item is focused when the slide ends;
                // onAnimationStart below reports the new index, not an id.
                public void onAnimationEnd(Animation animation) {
                    if (mOnMenuListener != null) {
                        int id = mItems.get(mCurrentItemIndex).getItemId();
                        mOnMenuListener.onItemFocusChanged(id);
                    }
                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationStart(Animation animation) {
                    if (mOnMenuListener != null) {
                        mOnMenuListener.onAnimationStarting(mCurrentItemIndex);
                    }
                }
            });
            mFocusAnimView.startAnimation(focusAnimation);
        }

        /**
         * Used for jumps without animation: first focus, setCurrentMenuItem and touches. It fires
         * no OnMenuListener callback.
         */
        private void setCurrentFocusItem(int newIdx) {
            mCurrentItemIndex = newIdx;
            showFocusBackgroundAt(newIdx);
        }

        /**
         * Centers the highlight over the child by margins. Example: a child at left 200 and width
         * 180, with a highlight width of 160, gives leftMargin 200 + 10 = 210. While mLayout still
         * has a layout pending, child positions are stale, so the highlight is hidden and
         * placement is left to onLayout.
         */
        private void showFocusBackgroundAt(int index) {
            Log.d(TAG, "showFocusBackgroundAt:" + index);
            if (index < 0 || mLayout.getChildCount() <= 0) {
                mFocusAnimView.setVisibility(View.GONE);
            } else {
                if (!mLayout.isLayoutRequested()) {
                    View currentView = mLayout.getChildAt(index);
                    if (currentView != null) {
                        LayoutParams p = (LayoutParams) mFocusAnimView.getLayoutParams();
                        p.leftMargin = currentView.getLeft() + (currentView.getWidth() - p.width)
                                / 2;
                        p.topMargin = currentView.getTop()
                                + (currentView.getHeight() - p.height) / 2;
                        mFocusAnimView.setLayoutParams(p);
                        mFocusAnimView.setVisibility(View.VISIBLE);
                    } else {
                        mFocusAnimView.setVisibility(View.GONE);
                    }
                } else {
                    bNeedLayout = true;
                    mFocusAnimView.setVisibility(View.GONE);
                }
            }
        }

        public int getCurrentMenuItem() {
            if (mCurrentItemIndex >= 0 && mCurrentItemIndex < mItems.size()) {
                return mItems.get(mCurrentItemIndex).getItemId();
            }
            return -1;
        }

        public void setCurrentMenuItem(int id) {
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i).getItemId() == id) {
                    setCurrentFocusItem(i);
                    break;
                }
            }
        }

        public void setMenuItemSelectedListener(MenuItemSelectedListener l) {
            mMenuItemSelectedListener = l;
        }

        /**
         * After the children are positioned, re-places the highlight on any size change or when an
         * earlier placement was deferred.
         */
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            Log.d(TAG, "onLayout: changed:" + changed + ", bNeedLayout" + bNeedLayout);
            super.onLayout(changed, l, t, r, b);
            if (changed || bNeedLayout) {
                showFocusBackgroundAt(mCurrentItemIndex);
                bNeedLayout = false;
            }
        }

        /**
         * Every touch event is consumed. On release, the touched view is matched either as a cell
         * itself or as a direct child of a cell to get its index. A view that is not found gives
         * -1, which hides the highlight and turns the click into a no-op. The popup is hidden
         * before the click, so onClose runs before the Activity receives the item.
         */
        private OnTouchListener mTouchListener = new OnTouchListener() {
            
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.e("dddd", "menu  touch  down");
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    Log.e("dddd", "menu  touch  up");
                    
                    int idx = -1; //get the index
                    for (int i=0; i < mLayout.getChildCount(); i++) {
                        View child = mLayout.getChildAt(i);
                        if (child == v) {
                            idx = i;
                            break;
                        } else if (child instanceof ViewGroup) {
                            boolean findOk = false;
                            ViewGroup childGroup = (ViewGroup) child;
                            for (int k=0; k < childGroup.getChildCount(); k++) {
                                if (childGroup.getChildAt(k) == v) {
				    findOk = true;
                                    break;
                                }    
			    }
                            if (findOk) {
                               idx = i;
                               break;
			    }
                        }
                    }
                    
                    //set the current focus item index.
                    setCurrentFocusItem(idx);
                    //hidden the menu view
                    hide();
                    //click the current item
                    clickFocusItem();
                    return true;
                } 
                return true;
            }
        };
      }

    /**
     * MenuView reports through these three callbacks: the focused item's id after a slide, the
     * target index when a slide starts, and the closing of a showing popup.
     */
    public static interface OnMenuListener {
        public void onItemFocusChanged(int id);

        public void onAnimationStarting(int index);

        public void onClose();
    }

    /**
     * Receives the item chosen by the confirm key or by a touch; the outer menu installs one that
     * forwards to the Activity.
     */
    public static interface MenuItemSelectedListener {
        public void onItemSelected(MenuItem item);
    }

    //设置音量键事件监听接口，当系统音量改变时反馈用户设置的音量值给发送端用于媒体渲染器控制。
    public void setVolumeKeyListener(VolumeKeyListener mVolumeKeyListener) {
        Log.d(TAG, "setVolumeKeyListener()");
        this.mVolumeKeyListener = mVolumeKeyListener;
    }
}
