/*
 * Shows a pop-up dialog over the video player with a horizontal row of menu columns, each holding
 * a wheel of choices, and passes the confirmed choices to listeners. Construction inflates a
 * container and adds an inner MenuView, which holds the column row (mLayout) and a focus highlight
 * image drawn over it. Callers add categories and then call show(View), which sets up the window
 * and starts a 5000 ms auto-dismiss that the handler carries out; UP, DOWN and touches on a wheel
 * restart that timer. LEFT and RIGHT slide the highlight between columns, UP and DOWN turn the
 * focused wheel, and ENTER, DPAD_CENTER or a tap read every wheel and report each selected value
 * by its type. Every dismiss path ends in the activity's chgVideoStatusWhenPopMenu call.
 */
package com.huawei.iptv.stb.dlna.videoplayer.popmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.videoplayer.R;
import com.huawei.iptv.stb.dlna.videoplayer.player.VideoPlayerActivity;
import com.huawei.iptv.stb.dlna.videoplayer.util.Log;
import com.huawei.iptv.stb.dlna.videoplayer.util.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * The dialog owns the handler, listeners, drawables and the column layout; the non-static MenuView
 * reads and writes these fields directly, so they act as state shared by both classes.
 */
public class MyMediaPopMenu_v2 extends Dialog {
	private static final String TAG = "MyMediaPopMenu_v2_vedio";

    /**
     * Set by casting the constructor's context; it receives forwarded item selections and a status
     * call on every dismiss.
     */
    private VideoPlayerActivity mActivity;
    private Context mContext;
    private MenuView mMenuView;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the dialog, and the timeout hide runs on that thread.
     */
    private Handler mHandler = new UIHandler();
    /**
     * Read from resources in init; in this class it is only passed through getButtonTextColor and
     * setButtonTextColor.
     */
    private int mButtonTextColor;
    /**
     * Applied to the unfocused columns by changeMenuButtonBg when that method runs.
     */
    private BitmapDrawable mMenuButtonNormalBg;
    /**
     * While this is null, changeMenuButtonBg returns early, and showFocusBackgroundAt does not
     * colour the first focused column's name.
     */
    private BitmapDrawable mMenuButtonSelectedBg;
    /**
     * Also applied straight to mLayout by setMenuOptionBg, once mLayout exists.
     */
    private BitmapDrawable mMenuOptionBg;

    //switch the display type listener
    private OnSelectDisplayTypeListener mOnSelectDisplayTypeListener; 
    //switch the type of search filter listener
    private OnSelectDisplayFilterTypeListener mOnSelectDisplayFilterTypeListener;
    /**
     * Milliseconds of inactivity before UIHandler hides the menu; dismissDelay restarts this
     * window each time it is called.
     */
    private static final int DISMISS_TIME = 5000;
    /**
     * The only message code that UIHandler acts on; dismissDelay and the ENTER handling both post
     * it.
     */
    private static final int MSG_UI_DISMISS = 101;
    /**
     * Stored and returned through the accessors only; no layout code in this class reads it.
     */
    private int mBottomY = -5;
    private int mBottomX = 0;
    private LayoutInflater mInflater;
    private AudioManager mAudioManager = null;
    /**
     * Created inside the MenuView constructor; it holds one LinearLayout column per added
     * category, in insertion order, so a child index is also the index that mCurrentItemIndex and
     * mCategorys use.
     */
    public LinearLayout mLayout;
    /**
     * Updated by setFavoriteBtnDisplay to match whether the favourite column is shown.
     */
    boolean mbDisplayFavorite = false;
    /**
     * Only onItemFocusChanged is called here, at the end of a focus slide.
     */
    private OnMenuListener mOnMenuListener;
    /**
     * Root view passed to setContentView; MenuView is its child, and setMenuBackgroundColor paints
     * it.
     */
    private LinearLayout mLayoutContainer;
    /**
     * Filled in by windowDeploy on each show.
     */
    private Window window = null;

    /**
     * listener of volume changed.
     */
    private VolumeKeyListener mVolumeKeyListener = null;

    /**
     * forwards a selected menu item to the activity.
     */
    private MenuItemSelectedListener mMenuItemSelectedListener = new MenuItemSelectedListener() {
        @Override
        public void onItemSelected(MenuItem item) {
            // Passes the item to the activity's standard options-menu handler.
            mActivity.onOptionsItemSelected(item);
        }
    };

    /**
     * The context must be a VideoPlayerActivity, because init casts it and would throw
     * ClassCastException otherwise.
     */
    public MyMediaPopMenu_v2(Context context) {
        super(context);
        init(context);
    }

    /**
     * Same as the plain constructor but with a dialog theme; init has the same context rule.
     */
    public MyMediaPopMenu_v2(Context context, int theme) {
        super(context,theme);
        init(context);       
    }
    
    /**
     * setOnMenuListener.
     * @param l MenuListener
     */
    public void setOnMenuListener(OnMenuListener l) {
        // Stored for MenuView, which reports focus changes after each animated move.
        mOnMenuListener = l;
    }

    /**
     * Order matters here: mInflater must be set before MenuView is built, because the MenuView
     * constructor inflates the focus image and assigns mLayout.
     */
    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Throws ClassCastException unless the context is a VideoPlayerActivity.
        mActivity = (VideoPlayerActivity)context;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mButtonTextColor = context.getResources().getColor(R.color.menu_btn_tital_color);        
        mLayoutContainer = (LinearLayout)mInflater.inflate(R.layout.video_menu_pop_layout, null, true);
        mLayoutContainer.setFocusable(true);
        mLayoutContainer.requestFocus();
        // A BitmapDrawable with no bitmap draws nothing, so the container shows what lies behind
        // it until setMenuBackgroundColor or the column backgrounds paint over it.
        mLayoutContainer.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));        
        mMenuView = new MenuView(mContext);
        mLayoutContainer.addView(mMenuView);
        setContentView(mLayoutContainer);
        mMenuView.requestFocus();
        mMenuView.setFocusable(true);
        setContentView(mLayoutContainer); 
        
		// Fetched once here; the key listener fetches it again if it is still null when a volume
		// key arrives.
		if (mAudioManager == null) {
			Log.D(TAG, "audioManager == null, create a AudioManager object");
			mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		}
    }
    
    /**
     * Sets up the window attributes before show() so the dialog first appears with them applied;
     * touching outside then cancels it, which goes through the overridden dismiss.
     */
    private void showDialog() {
        Log.D(TAG, "popmenu showDialog start");
        windowDeploy();
        // Cancel calls dismiss, so an outside touch also reaches the activity notification in
        // dismiss().
        setCanceledOnTouchOutside(true);
        show();
        Log.D(TAG, "popmenu showDialog end");
    }

    /**
     * Makes the dialog window transparent, centres it, stretches it to full width and asks for a
     * low-profile, full-screen system UI.
     */
    private void windowDeploy() {
        window =getWindow();  //得到对话框的窗口．  
        window.setBackgroundDrawableResource(R.color.transparent_color);  //设置窗口背景  
        WindowManager.LayoutParams wl=window.getAttributes();  
        //dailog至于window窗内中间
        wl.gravity = Gravity.CENTER;
        //窗口宽度为全宽
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;  
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // Each setSystemUiVisibility call sets the whole flag set, so this combined low-profile
        // plus full-screen value is what stays in effect.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);  
        window.setAttributes(wl);
    }
    
    
    /**
     * add item.
     * 
     * @param id
     *            id
     * @param selectType
     *            type
     * @param iconresId
     *            Drawable
     * @param groupId
     *            groupId
     * @param order
     *            order
     * @param title
     *            title
     * @return MenuItem
     */
    public MenuItem add(int id, Object selectType, int iconresId, int groupId,
            int order, String title) {
        // Forwards to MenuView, which builds a MenuItemImpl, keeps it in mItems and focuses column
        // 0 if nothing is focused yet.
        return mMenuView.add(id, selectType, iconresId, groupId, order, title);
    }
    
    /**
     * Building a column inflates views and may decode background bitmaps; any Exception or
     * OutOfMemoryError is logged and shown as a long toast instead of being thrown to the caller.
     */
    public void addMenuCategory(MenuCategory category) {
        try {
            // MenuView adds the category to mCategorys before building its view, so after a
            // failure the category can be listed without a matching column.
            mMenuView.addMenuCategory(category);
        } catch (Exception e) {  
            e.printStackTrace();  
            Toast.makeText(mContext, mContext.getResources().getString(R.string.create_menu_fail), Toast.LENGTH_LONG).show();
        } catch (OutOfMemoryError e) {
            Log.W(TAG, e.getLocalizedMessage());
            e.printStackTrace(); 
            Toast.makeText(mContext, mContext.getResources().getString(R.string.create_menu_fail), Toast.LENGTH_LONG).show();
        }
    }
    
    public void addCurrentMenu(ArrayList<MenuItemImpl> list) {
        mMenuView.addCurrentMenu(list);
    }
    
    /**
     * Turns each wheel back to the index stored in its tag, which is the last confirmed choice, or
     * the category's initial index if nothing was confirmed since it was added.
     */
    public void replayLastSelected() {
        mMenuView.replayLastSelectItem();
    }
 
    /**
     * Removing any pending message first keeps a single timeout queued, so each call moves the
     * hide to 5000 ms from now instead of stacking several hides.
     */
    private void dismissDelay() {
        mHandler.removeMessages(MSG_UI_DISMISS);
        mHandler.sendEmptyMessageDelayed(MSG_UI_DISMISS, DISMISS_TIME);
    }
    
    /**
     * show menu view.
     * 
     * @param parent
     *            View
     */
    public void show(View parent) {
        // The timer is started only after show(), so the 5000 ms count begins once the dialog is
        // visible.
        showDialog();

        dismissDelay();
    }

    /**
     * Hide menu.
     */
    @Override
    public void hide() {
        // Routed through dismiss so a hide also reaches the activity status call.
        dismiss();
    }
    
    @Override
    public void dismiss() {
        // A failing super.dismiss is logged and swallowed, and the activity is still notified
        // afterwards.
        try {
            super.dismiss();
        } catch (Exception e) {
            Log.D(TAG, "dismiss failed......");
        }
        // Runs on every close path: timeout, MENU key, ENTER, tap on a wheel and touch outside.
        mActivity.chgVideoStatusWhenPopMenu();
    }
    
    /**
     * Looks the id up in mItems and moves focus without animation; an unknown id changes nothing.
     */
    public void setCurrentMenuItem(int id) {
        mMenuView.setCurrentMenuItem(id);
    }
    
    /**
     * Returns the id of the mItems entry at the focused index, or -1 when the index is outside
     * mItems.
     */
    public int getCurrentMenuItem() {
        return mMenuView.getCurrentMenuItem();
    }
    
    /**
     * Returns the tag of each column, in column order.
     */
    public ArrayList<MenuItemImpl> getCurrentMenuItemImpl() {
        return mMenuView.getCurrentMenuItemImpl();
    }

    /**
     * clear.
     */
    public void clear() {
        // Removes all columns and items and resets focus to -1, so the next add focuses column 0
        // again.
        mMenuView.clear();
    }
    public OnSelectDisplayFilterTypeListener getOnSelectDisplayFilterTypeListener() {
        return mOnSelectDisplayFilterTypeListener;
    }

    public OnSelectDisplayTypeListener getOnSelectDisplayTypeListener() {
        return mOnSelectDisplayTypeListener;
    }

    /**
     * This listener receives ENUMLAYOUTDISPLAYFILTERTYPE selections from clickFocusItem, one call
     * per column whose selected item has that type.
     */
    public void setOnSelectDisplayFilterTypeListener(
            OnSelectDisplayFilterTypeListener newVal) {
        mOnSelectDisplayFilterTypeListener = newVal;
    }

    /**
     * This listener receives ENUMLAYOUTDISPLAYTYPE selections together with the item's order from
     * clickFocusItem.
     */
    public void setOnSelectDisplayTypeListener(OnSelectDisplayTypeListener newVal) {
        mOnSelectDisplayTypeListener = newVal;
    }
    
    /**
     * set Listener of volumne.
     * @param mVolumeKeyListener volume listener
     */
    public void setVolumeKeyListener(VolumeKeyListener mVolumeKeyListener) {
        // The listener is called after each handled volume key-down, once the stream volume has
        // already changed.
        Log.D(TAG, "setVolumeKeyListener()");
        this.mVolumeKeyListener = mVolumeKeyListener;
    }

    public int getBottomY() {
        return mBottomY;
    }

    public void setBottomY(int mBottomY) {
        this.mBottomY = mBottomY;
    }

    public int getBottomX() {
        return mBottomX;
    }

    public void setBottomX(int mBottomX) {
        this.mBottomX = mBottomX;
    }


    public BitmapDrawable getMenuOptionBg() {
        return mMenuOptionBg;
    }
    
    public LinearLayout getLayoutContainer() {
        return mLayoutContainer;
    }

    /**
     * Applied at once when mLayout already exists, which is true after construction; the column
     * backgrounds from setMenuBg are drawn over it.
     */
    public void setMenuOptionBg(BitmapDrawable mMenuOptionBg) {
        this.mMenuOptionBg = mMenuOptionBg;
        if (mLayout != null) {
            mLayout.setBackgroundDrawable(mMenuOptionBg);
        }
    }

    public BitmapDrawable getMenuButtonSelectedBg() {
        return mMenuButtonSelectedBg;
    }

    /**
     * Setting this enables the first-focus name colouring and the per-column swap in
     * changeMenuButtonBg.
     */
    public void setMenuButtonSelectedBg(BitmapDrawable mMenuButtonSelectedBg) {
        this.mMenuButtonSelectedBg = mMenuButtonSelectedBg;
    }

    public BitmapDrawable getMenuButtonNormalBg() {
        return mMenuButtonNormalBg;
    }

    public void setMenuButtonNormalBg(BitmapDrawable mMenuButtonNormalBg) {
        this.mMenuButtonNormalBg = mMenuButtonNormalBg;
    }
    
    /**
     * Replaces the container's background, including the empty drawable set in init.
     */
    public void setMenuBackgroundColor(int color) {
        if (mLayoutContainer != null) {
            mLayoutContainer.setBackgroundColor(color);
        }
    }

    public int getButtonTextColor() {
        return mButtonTextColor;
    }

    public void setButtonTextColor(int mButtonTextColor) {
        this.mButtonTextColor = mButtonTextColor;
    }

    public boolean isDisplayFavorite() {
        return mbDisplayFavorite;
    }

    /**
     * setFavoriteBtnDisplay overwrites this whenever it runs.
     */
    public void setDisplayFavorite(boolean mbDisplayFavorite) {
        this.mbDisplayFavorite = mbDisplayFavorite;
    }
    
    /**
     * Callback shape for a chosen MenuItem; the dialog's own instance forwards to the activity.
     */
    public interface MenuItemSelectedListener {
        public void onItemSelected(MenuItem item);
    }

    /**
     * Only onItemFocusChanged is called in this class, and it receives the item id found in mItems
     * at the focused index.
     */
    public interface OnMenuListener {
        public void onClose();
        public void onItemFocusChanged(int index);
    }
    
    /**
     * Called after each volume step so the new level can be reported elsewhere.
     */
    public interface VolumeKeyListener {
        public void reportVolumeToSender();
    }

    /**
     * Layers the column row and the focus image in one RelativeLayout, with the image added last
     * so it draws on top. mCurrentItemIndex names the focused column, mCategorys sets the
     * right-hand limit for focus moves, and mItems holds the items built by add(). onLayout moves
     * the highlight once the columns have real positions.
     */
    private final class MenuView extends RelativeLayout implements
            OnWheelChangedListener, DialogInterface.OnKeyListener,
            DialogInterface.OnClickListener {
        /**
         * Items created through add(); changeItemMenu searches them by group, and the id lookups
         * index into this list.
         */
        private ArrayList<MenuItemImpl> mItems = null;
        /**
         * Categories in the same order as the columns; its size limits RIGHT moves and the confirm
         * guard.
         */
        private ArrayList<MenuCategory> mCategorys = null;
        /**
         * -1 means nothing is focused; the first add or addMenuCategory then focuses index 0
         * without animation.
         */
        private int mCurrentItemIndex = -1;
        private BitmapDrawable mFocusBackgroundDrawable = null;
        private ImageView mFocusAnimView;
        /**
         * Set when the columns change or when the highlight could not be placed because a layout
         * was pending; onLayout clears it after placing the highlight.
         */
        private boolean mbNeedLayout = false;

        private MenuView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
            setOnKeyListener(mKeyListener);
            mItems = new ArrayList<MenuItemImpl>();
            mCategorys = new ArrayList<MenuCategory>();
            // Assigns the dialog's mLayout here, so every outer method that touches mLayout
            // depends on MenuView having been built.
            mLayout = new LinearLayout(context);
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLayout.setGravity(Gravity.CENTER);
            mLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setGravity(Gravity.CENTER);
            mFocusAnimView = (ImageView) mInflater.inflate(
                    R.layout.video_menu_focus_imageview, null);
            // Children are drawn in the order they are added, so the focus image added next
            // appears over the columns.
            addView(mLayout);
            addView(mFocusAnimView);
        }

        
        /**
         * Adds the item to mItems and flags a layout pass; changeFocusItem(0) does nothing while
         * no column exists yet.
         */
        public MenuItem add(int id, Object selectType, int iconresId,
                int groupId, int order, String title) {
            MenuItemImpl item = new MenuItemImpl(mContext, id, selectType, iconresId,
                    groupId, order, title);
            mItems.add(item);
            addViewByFilterGroudId(item);
            if (mCurrentItemIndex == -1) {
                changeFocusItem(0);
            }
            mbNeedLayout = true;
            return item;
        }
        
        /**
         * Exceptions from building the view are passed to the outer addMenuCategory, which turns
         * them into a toast.
         */
        public void addMenuCategory(MenuCategory category) throws Exception, OutOfMemoryError {
            mCategorys.add(category);
            addCategoryView(category);
            if (mCurrentItemIndex == -1) {
                changeFocusItem(0);
            }
            mbNeedLayout = true;
        }

        /**
         * Builds one column: the category name, and a wheel that shows the whole list at once,
         * starts at the category's selected index and shares the menu's key and touch listeners.
         * Its tag stores the last confirmed index.
         */
        private void addCategoryView(MenuCategory category) throws Exception, OutOfMemoryError {
            LinearLayout menuItemLayout = (LinearLayout) mInflater.inflate(R.layout.video_menu_item, null, true);
            TextView cateName = (TextView) menuItemLayout.findViewById(R.id.menu_category_name);
            cateName.setText(category.getCategoryName());
            WheelView wheelView = (WheelView) menuItemLayout.findViewById(R.id.image_type);
            // The visible count equals the list size, so every choice in the category shows at the
            // same time.
            wheelView.setVisibleItems(category.getMenuItems().size());
            MenuItemAdapter mTypeAdapter = new MenuItemAdapter(mContext, category.getMenuItems());
            int size = category.getMenuItems().size();
            setViewHeight(wheelView, size);           
            wheelView.setViewAdapter(mTypeAdapter);
            wheelView.setFocusable(true);
            wheelView.setCyclic(true);
            wheelView.addChangingListener(this);
            wheelView.setOnKeyListener(mKeyListener);
            wheelView.setOnTouchListener(mTouchListener);
            wheelView.setCurrentItem(category.getSelectIndex());
            // Seeds the tag with the starting index, so replayLastSelectItem has a value to
            // restore before any confirm.
            wheelView.setTag(category.getSelectIndex());
            // Each column is a fixed 258 by 493 pixels, which the highlight offsets in
            // showFocusBackgroundAt are based on.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(258, 493);
            mLayout.addView(menuItemLayout, p);
            // Run again after every column is added, because the background piece for each column
            // depends on the total column count.
            setMenuBg();
        }
        
        /**
         * Picks the wheel height from the item count, using taller values when
         * StringUtils.getLocalCountry(mContext, "ar") is true. Counts 1 to 4 get a minimum height
         * and are centred vertically, for example 3 items give 216, or 245 in that case. Five
         * items give 336 and are centred only when that check is false. Five items with the check
         * true, zero items or six or more get a fixed height of 350, or 378 when the check is
         * true, with a 40 pixel top margin.
         */
        private void setViewHeight(WheelView wheelView, int size) {
            if (wheelView != null) {
                Log.D(TAG, "setViewHeight--size--->" + size);
                if (size == 1) {
                    wheelView.setMinimumHeight(70);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); 
                    wheelView.setLayoutParams(layoutParams);
                } else if (size == 2) {
                    if (StringUtils.getLocalCountry(mContext, "ar")) {
                        wheelView.setMinimumHeight(154);
                    } else {
                        wheelView.setMinimumHeight(135);
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); 
                    wheelView.setLayoutParams(layoutParams);
                } else if (size == 3) {
                    if (StringUtils.getLocalCountry(mContext, "ar")) {
                        wheelView.setMinimumHeight(245);
                    } else {
                        wheelView.setMinimumHeight(216);
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); 
                    wheelView.setLayoutParams(layoutParams);
                } else if (size == 4) {
                    if (StringUtils.getLocalCountry(mContext, "ar")) {
                        wheelView.setMinimumHeight(340);
                    } else {
                        wheelView.setMinimumHeight(276);
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); 
                    wheelView.setLayoutParams(layoutParams);
                } else if (size == 5 && !StringUtils.getLocalCountry(mContext, "ar")) {
                    if (!StringUtils.getLocalCountry(mContext, "ar")) {
                        wheelView.setMinimumHeight(336);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); 
                        wheelView.setLayoutParams(layoutParams);
                    }                    
                } else {
                    RelativeLayout.LayoutParams layoutParams = null;
                    if (StringUtils.getLocalCountry(mContext, "ar")) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 378);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 350);                        
                    }
                    layoutParams.topMargin = 40;
                    wheelView.setLayoutParams(layoutParams);
                }
            }
        }
        
        /**
         * Restores every column's wheel from its tag; a missing tag or a negative value leaves
         * that wheel where it is.
         */
        private void replayLastSelectItem() {
            if (mLayout != null) {
                int count = mLayout.getChildCount();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        LinearLayout menuItemLayout = (LinearLayout)mLayout.getChildAt(i);
                        if (menuItemLayout != null) {
                            WheelView wheelView = (WheelView) menuItemLayout.findViewById(R.id.image_type);
                            if (wheelView.getTag() != null) {
                                int lastSelected = (Integer)wheelView.getTag();
                                if (lastSelected >= 0) {
                                    wheelView.setCurrentItem(lastSelected);
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        }
        
        /**
         * Skins the columns by count: one column gets the single piece; two get left and right;
         * three get left, middle and right; four get left, middle, middle and right. Other counts
         * are left as they are. Because it reruns after each add, column 0 changes from the single
         * piece to the left piece when the second column arrives.
         */
        private void setMenuBg() throws Exception, OutOfMemoryError {
            if (mLayout != null) {
                int count = mLayout.getChildCount();
                if (count == 1) {
                    LinearLayout layout = (LinearLayout)mLayout.getChildAt(0);
                    // Each piece is decoded once and cached in the outer fields, then shared by
                    // every column that uses it.
                    if (mMenuItemSingleBg == null) {
                        mMenuItemSingleBg = readBitmap(mContext, R.drawable.video_pop_menu_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemSingleBg);
                } else if (count == 2) {
                    LinearLayout layout = (LinearLayout)mLayout.getChildAt(0);
                    if (mMenuItemLeftBg == null) {
                        mMenuItemLeftBg = readBitmap(mContext, R.drawable.video_pop_menu_item_left_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemLeftBg);
                    LinearLayout layout1 = (LinearLayout)mLayout.getChildAt(1);
                    if (mMenuItemRightBg == null) {
                        mMenuItemRightBg = readBitmap(mContext, R.drawable.video_pop_menu_item_right_bg);
                    }
                    layout1.setBackgroundDrawable(mMenuItemRightBg);
                } else if (count == 3) {
                    LinearLayout layout = (LinearLayout)mLayout.getChildAt(0);
                    if (mMenuItemLeftBg == null) {
                        mMenuItemLeftBg = readBitmap(mContext, R.drawable.video_pop_menu_item_left_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemLeftBg);
                    LinearLayout layout1 = (LinearLayout)mLayout.getChildAt(1);
                    if (mMenuItemMiddleBg == null) {
                        mMenuItemMiddleBg = readBitmap(mContext, R.drawable.video_pop_menu_item_middle_bg);
                    }
                    layout1.setBackgroundDrawable(mMenuItemMiddleBg);
                    LinearLayout layout2 = (LinearLayout)mLayout.getChildAt(2);
                    if (mMenuItemRightBg == null) {
                        mMenuItemRightBg = readBitmap(mContext, R.drawable.video_pop_menu_item_right_bg);
                    }
                    layout2.setBackgroundDrawable(mMenuItemRightBg);
                } else if (count == 4) {
                    LinearLayout layout = (LinearLayout)mLayout.getChildAt(0);
                    if (mMenuItemLeftBg == null) {
                        mMenuItemLeftBg = readBitmap(mContext, R.drawable.video_pop_menu_item_left_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemLeftBg);
                    LinearLayout layout1 = (LinearLayout)mLayout.getChildAt(1);
                    if (mMenuItemMiddleBg == null) {
                        mMenuItemMiddleBg = readBitmap(mContext, R.drawable.video_pop_menu_item_middle_bg);
                    }
                    layout1.setBackgroundDrawable(mMenuItemMiddleBg);
                    LinearLayout layout2 = (LinearLayout)mLayout.getChildAt(2);
                    if (mMenuItemMiddleBg == null) {
                        mMenuItemMiddleBg = readBitmap(mContext, R.drawable.video_pop_menu_item_middle_bg);
                    }
                    layout2.setBackgroundDrawable(mMenuItemMiddleBg);
                    LinearLayout layout3 = (LinearLayout)mLayout.getChildAt(3);
                    if (mMenuItemRightBg == null) {
                        mMenuItemRightBg = readBitmap(mContext, R.drawable.video_pop_menu_item_right_bg);
                    }
                    layout3.setBackgroundDrawable(mMenuItemRightBg);
                }
            }
        }
        
        public void addCurrentMenu(ArrayList<MenuItemImpl> list) {
            
        }
        
        public void addViewByFilterGroudId(MenuItemImpl menuItemImpl) {
            
        }
        
        public void clear() {
            // 8 is the value of View.GONE, so the highlight is hidden until focus is set again.
            mFocusAnimView.setVisibility(8);
            mCurrentItemIndex = -1;
            mItems.clear();
            mLayout.removeAllViews();
            mbNeedLayout = true;
            requestLayout();
        }

        /**
         * Volume keys act on key down; their key up is consumed. The other keys act only while
         * the dialog is showing: MENU and ENTER or DPAD_CENTER act on key up, and the arrow keys
         * act on key down.
         */
        private View.OnKeyListener mKeyListener = new View.OnKeyListener() {
            // Returning true consumes the event; false lets normal dispatch go on, so keys not
            // handled here, such as BACK, keep their default handling.
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                int count = 0;
                
                boolean rinstatus = false;
                switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // The key-up of a volume key is consumed so the change happens exactly once,
                    // on key down.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        rinstatus = true;
                        break;
                    }
                    if (mAudioManager == null) {
                        Log.D(TAG, "audioManager == null, create a AudioManager object");
                        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    }
                    // Changes the music stream by one step and shows the system volume UI.
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    // The listener runs after the change, so it sees the new volume.
                    if (null != mVolumeKeyListener) {
                    	Log.D(TAG, "DLNAMenu report the volume to sender");
                        mVolumeKeyListener.reportVolumeToSender();
                    }
                    rinstatus = true;
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                	if (event.getAction() != KeyEvent.ACTION_DOWN) {
                		rinstatus = true;
                		break;
                	}
                	if (mAudioManager == null) {
                		Log.D(TAG, "mAudioManager == null, create a AudioManager object");
            			mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                	}
                	mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                	if (null != mVolumeKeyListener) {
                		Log.D(TAG, "DLNAMenu report the volume to sender");
                		mVolumeKeyListener.reportVolumeToSender();
                	}
                	rinstatus = true;
                	break;
                default:
                    // MENU, ENTER and DPAD_CENTER act only on key up while the dialog is showing.
                    if (isShowing() && event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_MENU) {
                            hide();
                            rinstatus = true;
                            break;
                        } else if (keyCode == KeyEvent.KEYCODE_ENTER
                                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            // The pending timeout is replaced by an immediate dismiss message,
                            // which the handler processes only after this callback returns, so
                            // clickFocusItem and changeItemMenu below still run while the menu is
                            // visible.
                            mHandler.removeMessages(MSG_UI_DISMISS);
                            if (mLayout != null && mLayout.getChildCount() > 0) {
                                // ViewGroup.getChildAt returns null for an index outside the
                                // children, including -1, so no dismiss is queued when nothing is
                                // focused.
                                if (mLayout.getChildAt(mCurrentItemIndex) != null) {
                                    MenuItemImpl menuItem = (MenuItemImpl) mLayout.getChildAt(
                                            mCurrentItemIndex).getTag();
                                    if (menuItem != null
                                            && (menuItem.getSelectType() == ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_SEARCH || menuItem
                                                    .getSelectType() == ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_HELP)) {
                                        mHandler.sendEmptyMessage(MSG_UI_DISMISS);
                                    } else {
                                        mHandler.sendEmptyMessage(MSG_UI_DISMISS);
                                    }
                                }
                            }
                            // Reads and reports every wheel's choice first, then advances the
                            // focused column's item within its group.
                            clickFocusItem();
                            changeItemMenu();
                            rinstatus = true;
                            break;
                        }
                    }
                    if (isShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            // LEFT stops at column 0 and does not wrap.
                            if (mCurrentItemIndex > 0) {
                                changeFocusItem(mCurrentItemIndex - 1);
                            }
                            rinstatus = true;
                            break;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // RIGHT is bounded by the category count, so focus moves only across
                            // category columns.
                            if (mCurrentItemIndex < mCategorys.size() - 1) {
                                changeFocusItem(mCurrentItemIndex + 1);
                            }
                            rinstatus = true;
                            break;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            Log.D(TAG, "KeyEvent.KEYCODE_DPAD_UP");
                            LinearLayout  layout = (LinearLayout) mLayout.getChildAt(mCurrentItemIndex);
                            WheelView view = (WheelView)layout.findViewById(R.id.image_type);
                            count = view.getCurrentItem();
                            count = count - 1;
                            view.setCurrentItem(count, true);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            Log.D(TAG, "KeyEvent.KEYCODE_DPAD_DOWN");
                            LinearLayout  layout = (LinearLayout) mLayout.getChildAt(mCurrentItemIndex);
                            WheelView view = (WheelView)layout.findViewById(R.id.image_type);
                            count = view.getCurrentItem();
                            count = count + 1;
                            view.setCurrentItem(count, true);
                        }
                    }
                    // Reached by UP, DOWN and any key not handled above, including keys that
                    // arrive while the dialog is hidden.
                    dismissDelay();
                    break;
                }
                return rinstatus;
            }
        };

        /**
         * Attached to every wheel; a tap without scrolling confirms like ENTER, and all events are
         * passed on to the wheel so it can scroll.
         */
        private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = true;
                int size = mLayout.getChildCount();
                WheelView wheelView = null;
                // find the wheel view that received the touch
                for (int i = 0; i < size; i++) {
                    LinearLayout view = (LinearLayout) mLayout.getChildAt(i);
                    if (view != null) {
                        WheelView tempWV = (WheelView) view.findViewById(R.id.image_type);
                        if (tempWV == v) {
                            wheelView = tempWV;
                            break;
                        }
                    }
                }

                switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Asks the parent of MenuView not to take over the drag, so a vertical swipe
                    // stays with the wheel.
                    if (getParent() != null) {
                        Log.D(TAG, "MotionEvent.ACTION_MOVE-->");
                    	getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.D(TAG, "MotionEvent.ACTION_UP-->" + "1111");
                    // A release that ended no scroll counts as a tap: hide runs first, which
                    // notifies the activity, and then clickFocusItem reports the wheel choices.
                    if (wheelView != null && !wheelView.isScrollingPerformed()) {
                        Log.D(TAG, "MotionEvent.ACTION_UP-->" + "2222");
                        hide();
                        clickFocusItem();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    Log.D(TAG, "MotionEvent.ACTION_DOWN-->");
                    break;
                default:
                    break;
                }
                // Each touch on a known wheel restarts the timeout, and the wheel's own result is
                // returned; touches on an unknown view are consumed with true.
                if (wheelView != null) {
                    Log.D(TAG, "wheelView.onTouchEvent-->" + "1111");
                    dismissDelay();
                    ret = wheelView.onTouchEvent(event);
                }

                return ret;
            }
        };

        public void onClick(DialogInterface dialog, int which) {
        }

        /**
         * Wheel turns are not acted on here; clickFocusItem reads the positions only when a choice
         * is confirmed.
         */
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        }

        /**
         * Returns false so it handles no dialog keys; the View.OnKeyListener above does the key
         * work.
         */
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return false;
        }
        
        /**
         * Returns at once unless focus is on a valid category. Otherwise it visits every column,
         * not only the focused one: it saves the wheel position in the tag for later replay, looks
         * up the item at that position and reports it to the listener that matches its type. For
         * example, one display-type column and one filter-type column give one call to each
         * listener.
         */
        private void clickFocusItem() {
            if (mCurrentItemIndex < 0 || mCurrentItemIndex >= mCategorys.size()) {
                return;
            }
            int count = mLayout.getChildCount();
            for (int i = 0; i < count; i ++) {
                LinearLayout  layout = (LinearLayout) mLayout.getChildAt(i);
                WheelView wheelView = (WheelView)layout.findViewById(R.id.image_type);
                wheelView.setTag(wheelView.getCurrentItem());
                MenuItemAdapter mwAdapter = (MenuItemAdapter) wheelView.getViewAdapter();
                // The adapter's list and the wheel positions share indexes, so the current
                // position selects the item shown in the middle.
                MenuItemImpl menuItem = (MenuItemImpl) mwAdapter.getTypeItemList().get(wheelView.getCurrentItem());
                // change the SelectDisplayFilterType value
                if (mOnSelectDisplayFilterTypeListener != null && menuItem.getSelectType() instanceof ENUMLAYOUTDISPLAYFILTERTYPE) {
                    Log.D(TAG, "mentItem click filter");
                    mOnSelectDisplayFilterTypeListener.onSelectType((ENUMLAYOUTDISPLAYFILTERTYPE)menuItem.getSelectType());
                }
                if (mOnSelectDisplayTypeListener != null && menuItem.getSelectType() instanceof ENUMLAYOUTDISPLAYTYPE) {
                    Log.D(TAG, "mentItem click type");
                    // A layout and redraw are requested before the display-type listener runs.
                    mLayoutContainer.requestLayout();
                    mLayoutContainer.invalidate();
                    mOnSelectDisplayTypeListener.onSelectType((ENUMLAYOUTDISPLAYTYPE)menuItem.getSelectType(), menuItem.getOrder());
                }                
            }
        }
        
        /**
         * Advances the focused column to the next item in the same group: it collects the group's
         * items from mItems, sorts them by order and takes the first one with a higher order, or
         * wraps to the first. For example, with orders 1, 2 and 3 and the current item at 1, item
         * 2 is chosen; with the current item at 3, no higher order exists, so item 1 is chosen.
         */
        protected void changeItemMenu() {
            if (mLayout != null && mLayout.getChildCount() != 0) {
                ArrayList<MenuItemImpl> tempMenuItems = new ArrayList<MenuItemImpl>();
                View currentView = mLayout.getChildAt(mCurrentItemIndex);
                MenuItemImpl currentItemImpl = (MenuItemImpl)currentView.getTag();
                Iterator<MenuItemImpl> iterator = mItems.iterator();
                while (iterator.hasNext()) {
                    MenuItemImpl itemImpl = iterator.next();
                    if (itemImpl.getGroupId() == currentItemImpl.getGroupId()) {
                        tempMenuItems.add(itemImpl);
                    }
                }
                Collections.sort(tempMenuItems, new SortByOrder());
                MenuItemImpl nextItemImpl = null;
                int size = tempMenuItems.size();
                for (int i = 0; i < size; i++) {
                    MenuItemImpl itemImpl = tempMenuItems.get(i);
                    // An equal order only records the wrap target and the loop keeps going, so a
                    // later higher order still replaces it.
                    if (itemImpl.getOrder() > currentItemImpl.getOrder()) {
                        nextItemImpl = itemImpl;
                        break;
                    } else if (itemImpl.getOrder() == currentItemImpl.getOrder()) {
                        nextItemImpl = tempMenuItems.get(0);
                    } else {
                        continue;
                    }
                }
                
                // The column shows the new item's icon and title, and its tag now holds that item,
                // so the next call moves on from there.
                if (null != nextItemImpl) {
                    ImageView imageView = (ImageView) currentView.findViewById(R.id.menu_btn_image);
                    TextView textView = (TextView) currentView.findViewById(R.id.menu_btn_tital);
                    imageView.setImageDrawable(nextItemImpl.getIcon());
                    textView.setText(nextItemImpl.getTitle());
                    currentView.setTag(nextItemImpl);
                }
            } else { 
                return; 
            }
        }
        
        /**
         * Shows the favourite column when the focused item is ENUM_LDT_ALL and hides it for any
         * type other than ALL, SEARCH, DELETE or FAVORITE; for SEARCH, DELETE and FAVORITE it
         * leaves the visibility as it is.
         */
        private void setFavoriteBtnDisplay() {
            if (mLayout != null) {
                if (mLayout.getChildCount() > 0) {
                    if (mLayout.getChildAt(mCurrentItemIndex) != null) {
                        MenuItemImpl menuItem = (MenuItemImpl)mLayout.getChildAt(mCurrentItemIndex).getTag();
                        if (menuItem != null) {
                            if (menuItem.getSelectType() == ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_ALL) {
                                setFavoriteBtn(mLayout, View.VISIBLE);
                                mbDisplayFavorite = true;
                            } else if (menuItem.getSelectType() != ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_ALL &&
                                menuItem.getSelectType() != ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_SEARCH &&
                                menuItem.getSelectType() != ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_DELETE &&
                                menuItem.getSelectType() != ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_FAVORITE) {
                                setFavoriteBtn(mLayout, View.INVISIBLE);
                                mbDisplayFavorite = false;
                            }
                        }
                    }
                }
            }            
        }
        
        /**
         * Changes only the first column whose item has the FAVORITE type; INVISIBLE keeps its
         * space, so the other columns do not move.
         */
        private void setFavoriteBtn(LinearLayout view, int visible) {
            if (view != null) {
                int childCont = view.getChildCount();
                for (int i = 0; i < childCont; i++) {
                    View itemView = view.getChildAt(i);
                    MenuItemImpl item = (MenuItemImpl)itemView.getTag();
                    if (ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_FAVORITE == item.getSelectType()) {
                        itemView.setVisibility(visible);
                        break;
                    }
                }
            }
        }

        /**
         * Ignores a move to the current index or outside the columns. When there is no valid old
         * focus, as on the first add, the highlight jumps to the new column; otherwise it slides.
         */
        private void changeFocusItem(int newIdx) {
            if (mCurrentItemIndex == newIdx || newIdx < 0
                    || newIdx >= mLayout.getChildCount()) {
                return;
            }

            if (mCurrentItemIndex < 0
                    || mCurrentItemIndex >= mLayout.getChildCount()) {
                setCurrentFocusItem(newIdx);
            } else {
                setCurrentFocusItemByAnim(newIdx);
            }
        }
        
        /**
         * Gives column i the selected name colour and every other column the unselected colour.
         */
        private void changeCategoryNameColor(int i) {
            if (mLayout != null) {
                int count = mLayout.getChildCount();
                for (int j = 0; j < count; j++) {
                    LinearLayout layout = (LinearLayout)mLayout.getChildAt(j);
                    TextView textView = (TextView)layout.findViewById(R.id.menu_category_name);
                    if (j == i && textView != null) {
                        textView.setTextColor(getResources().getColor(R.color.menu_category_color_s));                        
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.menu_category_color_uns));
                    }
                }
            }
        }

        /**
         * The highlight's layout moves to the new column at once, and a 200 ms TranslateAnimation
         * starts from the old spot and runs back to zero offset, so it appears to slide. For
         * example, moving from a column at left 0 to one at left 258 gives xoffset 258, and the
         * animation starts at -258.
         */
        private void setCurrentFocusItemByAnim(int newIdx) {
            mFocusAnimView.clearAnimation();
            
            final int myNexIdx = newIdx;
            View currentView = mLayout.getChildAt(mCurrentItemIndex);
            View newView = mLayout.getChildAt(newIdx);
            showFocusBackgroundAt(mCurrentItemIndex);
            final int xoffset = newView.getLeft() - currentView.getLeft();
            final int yoffset = newView.getTop() - currentView.getTop();
            // The index changes before the animation starts, so keys pressed during the slide
            // already act on the new column.
            mCurrentItemIndex = newIdx;
            showFocusBackgroundAt(mCurrentItemIndex);

            Animation focusAnimation = new TranslateAnimation(-xoffset, 0, -yoffset, 0);
            focusAnimation.setDuration(200);
            focusAnimation.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {                	
                    // The focus report uses mItems, so it fires only while the focused column
                    // index is also a valid index in mItems.
                    if (mOnMenuListener != null && mCurrentItemIndex >= 0 && mCurrentItemIndex < mItems.size()) {
                        int id = mItems.get(mCurrentItemIndex).getItemId();
                        mOnMenuListener.onItemFocusChanged(id);
                    }
                    
                    // The column name colours change when the slide ends, not when it starts.
                    changeCategoryNameColor(myNexIdx);
                }
            });
            mFocusAnimView.startAnimation(focusAnimation);
            
            
        }
        
        /**
         * Gives the column at newIdx the selected background and the others the normal one;
         * nothing changes until a selected background is set.
         */
        private void changeMenuButtonBg(int newIdx) {
              if (mLayout == null || mMenuButtonSelectedBg == null) return;
      
              int childCount = mLayout.getChildCount();
              for (int i=0; i<childCount; ++i) {
                  View childView = mLayout.getChildAt(i);
                  if (newIdx == i) {
                      childView.setBackgroundDrawable(mMenuButtonSelectedBg);
                  } else {
                      childView.setBackgroundDrawable(mMenuButtonNormalBg);
                  }
              }
        }
        
        /**
         * showFocusBackgroundAt runs before the index is updated, so on the first focus it still
         * sees -1 and colours that column's name.
         */
        private void setCurrentFocusItem(int newIdx) {
            showFocusBackgroundAt(newIdx);
            mCurrentItemIndex = newIdx;
        }

        /**
         * Places the highlight over a column, or hides it when the index is negative or no column
         * exists. When a layout is still pending, the column positions are not final, so it sets
         * mbNeedLayout and lets onLayout call it again.
         */
        private void showFocusBackgroundAt(int index) {
            Log.D(TAG, "showFocusBackgroundAt:" + index);
            if (index < 0 || mLayout.getChildCount() <= 0) {
                mFocusAnimView.setVisibility(View.GONE);
                return;
            }

            if (mCurrentItemIndex == -1) {
                if (mMenuButtonSelectedBg != null) {
                    View currentView = mLayout.getChildAt(index);
                    TextView textView = (TextView)currentView.findViewById(R.id.menu_category_name);
                    textView.setTextColor(getResources().getColor(R.color.menu_category_color_s));
                }
            }

            if (!mLayout.isLayoutRequested()) {
                View currentView = mLayout.getChildAt(index);
                if (currentView != null) {
                    View imageView = currentView.findViewById(R.id.typeRectBox);
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mFocusAnimView.getLayoutParams();
                    // The highlight sits 12 pixels left of the column. Vertically it is centred on
                    // the space left after the highlight and the typeRectBox heights, then raised
                    // 10 pixels. For example, a 493 high column at top 0 with a 60 high highlight
                    // and a 53 high box gives (493 - 60 - 53) / 2 - 10 = 180.
                    p.leftMargin = currentView.getLeft() - 12;
                    p.topMargin = currentView.getTop() + (currentView.getHeight() - p.height - imageView.getHeight()) / 2 - 10;
                    mFocusAnimView.setLayoutParams(p);
                    mFocusAnimView.setVisibility(View.VISIBLE);
                } else {
                    mFocusAnimView.setVisibility(View.GONE);
                }
            } else {
                mbNeedLayout = true;
                mFocusAnimView.setVisibility(View.GONE);
            }
        }

        /**
         * Uses the focused column index as an index into mItems and returns -1 when it is out of
         * range.
         */
        public int getCurrentMenuItem() {
            return (mCurrentItemIndex >= 0 && mCurrentItemIndex < mItems.size()) ? mItems
                    .get(mCurrentItemIndex).getItemId()
                    : -1;
        }
        
        /**
         * Collects each column's tag in column order; with no columns the list is empty.
         */
        public ArrayList<MenuItemImpl> getCurrentMenuItemImpl() {
            ArrayList<MenuItemImpl> menuItems = new ArrayList<MenuItemImpl>();
            if (mLayout != null) {
                int childCount = mLayout.getChildCount();
                for (int i=0; i<childCount; i++) {
                    MenuItemImpl itemImpl = (MenuItemImpl)mLayout.getChildAt(i).getTag();
                    menuItems.add(itemImpl);
                }
            } else {
                return menuItems;
            }
            return menuItems;
            
        }

        /**
         * The first item with a matching id gets focus, with no animation and no listener call.
         */
        public void setCurrentMenuItem(int id) {
            int size = mItems.size();
            for (int i = 0; i < size; i++) {
                if (mItems.get(i).getItemId() == id) {
                    setCurrentFocusItem(i);
                    break;
                }
            }
        }

        /**
         * Returns -1 when o1 has the smaller order and 0 otherwise, so only the
         * smaller-before-larger relation is ever reported.
         */
        private class SortByOrder implements Comparator<MenuItemImpl> {

            public int compare(MenuItemImpl o1, MenuItemImpl o2) {
                int ret = 0;
                ret = (o1.getOrder() >= o2.getOrder()) ? 0 : -1;
                return ret;
            }

        }

        /**
         * Runs after the children have their bounds, which is when showFocusBackgroundAt can read
         * real positions; it repositions the highlight when the bounds changed or an earlier
         * placement was deferred.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            Log.D(TAG, "onLayout: changed:" + changed + ", mbNeedLayout:"
                    + mbNeedLayout);
            super.onLayout(changed, l, t, r, b);
            if (changed || mbNeedLayout) {
                showFocusBackgroundAt(mCurrentItemIndex);

                mbNeedLayout = false;
            }
        }
    }
    
    /**
     * Runs on the looper of the thread that constructed the dialog; MSG_UI_DISMISS leads to hide,
     * then dismiss, then the activity notification.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_UI_DISMISS:
                hide();
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Background pieces decoded once by setMenuBg and shared by every column that uses them;
     * clear() keeps them, so later columns reuse them.
     */
    private BitmapDrawable mMenuItemSingleBg;
    private BitmapDrawable mMenuItemLeftBg;
    private BitmapDrawable mMenuItemMiddleBg;
    private BitmapDrawable mMenuItemRightBg;
    
    /**
     * Decodes a drawable resource as RGB_565, two bytes per pixel with no alpha, so a 258 by 493
     * image takes 254,388 bytes instead of the 508,776 that ARGB_8888 would need. The purgeable
     * and shareable flags let older Android versions reclaim the pixel memory. The stream is
     * closed in finally even when decoding throws.
     */
    public static BitmapDrawable readBitmap(Context context, int resId) throws Exception, OutOfMemoryError
    {
         BitmapFactory.Options opt = new BitmapFactory.Options();  
         opt.inPreferredConfig = Bitmap.Config.RGB_565;   
         opt.inPurgeable = true;
         opt.inInputShareable = true;
         InputStream is = context.getResources().openRawResource(resId);
         Bitmap bm;
         try {
             // decodeStream returns null for data it cannot decode; the drawable is then created
             // around that null bitmap.
             bm = BitmapFactory.decodeStream(is,null,opt);
         } finally {
             is.close();
         }
         BitmapDrawable bd = new BitmapDrawable(context.getResources(),bm); 
         Log.D(TAG, "bd===" + bd);
         
         return bd;
    }
}
