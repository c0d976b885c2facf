/*
 * Shows a dialog-based pop-up menu whose content is a row of columns, one per MenuCategory, each a
 * cyclic WheelView of that category's items, with a focus image that slides over the focused
 * column. One shared key listener and one touch listener drive it: left and right move the focus
 * between columns, up and down scroll the focused wheel, and Enter, centre or a tap that was not a
 * scroll reports every column's current choice to the display-type and filter-type listeners. A
 * Handler message closes the dialog after DISMISS_TIME; keys the listener does not consume and
 * touches on a wheel push that time back. Closing goes through dismiss(), which restarts auto play
 * on the image switcher when one is set. Column backgrounds are decoded once by readBitmap and
 * cached in outer fields that all columns share.
 */
package com.huawei.iptv.stb.dlna.imageplayer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.imageplayer.DLNAImageSwitcher;
import com.huawei.iptv.stb.dlna.imageplayer.adapter.MenuItemAdapter;
import com.huawei.iptv.stb.dlna.imageplayer.player.image.Utils;
import com.huawei.iptv.stb.dlna.imageplayer.player.widget.OnWheelChangedListener;
import com.huawei.iptv.stb.dlna.imageplayer.player.widget.WheelView;
import com.huawei.iptv.stb.dlna.ui.common.ENUMLAYOUTDISPLAYFILTERTYPE;
import com.huawei.iptv.stb.dlna.ui.common.ENUMLAYOUTDISPLAYTYPE;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.wocloud.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * MyMediaPopMenu v2 Dialog
 *
 */
public class MyMediaPopMenu_v2 extends Dialog
{

    /** ENUM LOG TAG */
    private static final String TAG = "MyMediaPopMenu";

    /** ENUM UI DISMISS */
    private static final int MSG_UI_DISMISS = 0x0065;

    /** ENUM DISMISS TIME */
    private static final int DISMISS_TIME = 5 * 1000;

    /** mBottomY */
    private int mBottomY = -5;

    /** mBottomX */
    private int mBottomX = 0;

    /** mLayoutContainer */
    private LinearLayout mLayoutContainer;

    /** mHandler */
    private Handler mHandler = new UIHandler();

    /** mMenuView */
    private MenuView mMenuView;

    /** mInflater */
    private LayoutInflater mInflater;

    /** mContext */
    private Context mContext;

    /**
     * Set in init by casting the constructor's context, so both constructors require an Activity
     * context; mMenuItemSelectedListener forwards chosen items to this activity.
     */
    private Activity mActivity;

    /** audioManager */
    private AudioManager mAudioManager = null;

    /** mOnMenuListener */
    private OnMenuListener mOnMenuListener;

    /** mMenuButtonGap */
    private int mMenuButtonGap = 10;

    /** mMenuOptionBg */
    private BitmapDrawable mMenuOptionBg;

    /** mMenuButtonNormalBg */
    private BitmapDrawable mMenuButtonNormalBg;

    /** mMenuButtonSelectedBg */
    private BitmapDrawable mMenuButtonSelectedBg;

    /** mMenuItemLeftBg */
    private BitmapDrawable mMenuItemLeftBg;

    /** mMenuItemMiddleBg */
    private BitmapDrawable mMenuItemMiddleBg;

    /** mMenuItemRightBg */
    private BitmapDrawable mMenuItemRightBg;

    /** mMenuItemSingleBg */
    private BitmapDrawable mMenuItemSingleBg;

    /** mButtonTextColor */
    private int mButtonTextColor;

    /** mSwitcherListenerInterface */
    private DLNAImageSwitcher.DLNAImageSwitcherListenerInterface mSwitcherListenerInterface;

    /** mbDisplayFavorite */
    boolean mbDisplayFavorite = false;

    /** mLayout */
    public LinearLayout mLayout;

    /** mOnSelectDisplayFilterTypeListener */
    private OnSelectDisplayFilterTypeListener mOnSelectDisplayFilterTypeListener;

    /** mOnSelectDisplayTypeListener */
    private OnSelectDisplayTypeListener mOnSelectDisplayTypeListener;

    /**
     * Filled by windowDeploy each time the dialog is shown and then configured before show() is
     * called.
     */
    private Window window = null;

    /** mVolumeKeyListener */
    private VolumeKeyListener mVolumeKeyListener = null;

    /** mMenuItemSelectedListener */
    private MenuItemSelectedListener mMenuItemSelectedListener = new MenuItemSelectedListener()
    {

        @Override
        public void onItemSelected(MenuItem item)
        {
            // Hands the item to the activity's options-menu handler, so the activity deals with it
            // through the same method it uses for its own options menu.
            mActivity.onOptionsItemSelected(item);
        }

    };

    /**
     * MyMediaPopMenu v2 constructor
     * @param context context
     */
    public MyMediaPopMenu_v2(Context context)
    {
        super(context);
        // Both constructors end here, so the window feature, content view and focus set-up are the
        // same whatever theme is passed.
        init(context);
    }

    /**
     * MyMediaPopMenu v2 constructor
     *
     * @param context context
     * @param theme theme
     */
    public MyMediaPopMenu_v2(Context context, int theme)
    {
        super(context, theme);
        init(context);
    }

    /**
     * setOnMenuListener
     *
     * @param l l
     */
    public void setOnMenuListener(OnMenuListener l)
    {
        mOnMenuListener = l;
    }

    /**
     * Builds the view tree once for each dialog. The inflated container holds a single MenuView,
     * and the MenuView holds the horizontal row of columns (mLayout) and the focus image. The
     * Activity cast and the audio service lookup also happen here.
     */
    private void init(Context context)
    {
        // requestFeature must run before any content is set on the window, or Android throws an
        // AndroidRuntimeException, so the title bar is removed before setContentView below.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Throws ClassCastException when the context is not an Activity.
        mActivity = (Activity)context;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Read once here; setButtonTextColor can replace it later.
        mButtonTextColor = context.getResources().getColor(R.color.menu_btn_tital_color);

        mLayoutContainer = (LinearLayout) mInflater.inflate(R.layout.menu_pop_layout, null, true);
        mLayoutContainer.setFocusable(true);
        mLayoutContainer.requestFocus();
        
        // A BitmapDrawable created without a bitmap draws nothing, so the container stays
        // see-through until setMenuBackgroundColor gives it a colour.
        mLayoutContainer.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));

        // Constructing MenuView also assigns the outer mLayout field, which the outer setters and
        // the MenuView methods then share.
        mMenuView = new MenuView(context);
        mLayoutContainer.addView(mMenuView);

        this.setContentView(mLayoutContainer);

        // Focus goes to MenuView because its key listener handles the remote's keys; each wheel
        // gets the same listener in addCategoryView.
        mMenuView.requestFocus();
        mMenuView.setFocusable(true);
        this.setContentView(mLayoutContainer);

        // Fetches the system AudioManager that the volume-key branches of mKeyListener use.
        if (mAudioManager == null)
        {
            Log.D(TAG, "audioManager == null, create a AudioManager object");
            mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        }

    }
    
    /**
     * Window attributes are applied before show() so the dialog first appears full width and
     * centred. A touch outside cancels the dialog, and Dialog.cancel goes through dismiss(), so it
     * also clears the timer and restarts auto play.
     */
    private void showDialog()
    {
        windowDeploy();
        setCanceledOnTouchOutside(true);
        show();
    }
    
    /**
     * Gives the dialog a transparent window background, full screen width and centring in both
     * directions. The second setSystemUiVisibility call sets the whole flag set, low profile
     * together with fullscreen, so the status bar is hidden while the menu shows.
     */
    private void windowDeploy()
    {
        //set（background，layout）
        window = getWindow(); //get the window 
        window.setBackgroundDrawableResource(R.color.transparent_color);//background
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL; //adjust the window display  
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;  //fill the screen width
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);  
        window.setAttributes(wl);  //set as the parma above
    }

    /**
     * add menu item
     *
     * @param id id
     * @param selectType selectType
     * @param iconresId iconresId
     * @param groupId groupId
     * @param order order
     * @param title title
     * @return MenuItem
     */
    public MenuItem add(int id, Object selectType, int iconresId, int groupId, int order, String title)
    {
        // Delegates to MenuView.add, which records the item in mItems; columns are created only by
        // addMenuCategory.
        return this.mMenuView.add(id, selectType, iconresId, groupId, order, title);
    }

    /**
     * add menu categroy
     *
     * @param category menu category
     */
    public void addMenuCategory(MenuCategory category)
    {
        // Building a column inflates layouts and may decode background bitmaps through readBitmap.
        // Checked exceptions and OutOfMemoryError are therefore both caught here and shown to the
        // user as a long toast, so they never reach the caller.
        try
        {
            this.mMenuView.addMenuCategory(category);
        }
        catch (Exception e)
        {
            Log.D(TAG, "create menu Exception");
            Log.D(TAG, e.getLocalizedMessage());
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.create_menu_fail), Toast.LENGTH_LONG).show();

        }
        catch (OutOfMemoryError e)
        {
            Log.W(TAG, e.getLocalizedMessage());
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.create_menu_fail), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * add current menu
     *
     * @param list MenuItemImpl
     */
    public void addCurrentMenu(ArrayList<MenuItemImpl> list)
    {
        this.mMenuView.addCurrentMenu(list);
    }

    /**
     * replayLastSelected
     */
    public void replayLastSelected()
    {
        // Puts every wheel back on the index saved in its tag, which undoes scrolling that was not
        // confirmed by Enter or a tap.
        this.mMenuView.replayLastSelectItem();

    }

    /**
     * Keeps at most one close message pending. The old one is removed before a new one is posted,
     * so each call moves the close to DISMISS_TIME (5000 ms) from now. Example: calls at 0 s and
     * at 3 s close the menu at 8 s, not at 5 s.
     */
    private void dismissDelay()
    {
        mHandler.removeMessages(MSG_UI_DISMISS);
        mHandler.sendEmptyMessageDelayed(MSG_UI_DISMISS, DISMISS_TIME);
    }

    /**
     * show
     *
     * @param parent parent view
     */
    public void show(View parent)
    {
        // Shows the dialog and then starts the five-second auto-close countdown.
        showDialog();
        dismissDelay();
    }

    /**
     * hide
     */
    @Override
    public void hide()
    {
        // Hiding counts as a full dismiss, so the timeout handler, the Menu key and a tap all take
        // the dismiss path that restarts auto play.
        dismiss();
    }

    /**
     * dismiss
     */
    @Override
    public void dismiss()
    {
        // Removes any pending close message first, so the handler cannot call hide() again after
        // this dismiss.
        mHandler.removeMessages(MSG_UI_DISMISS);
        try
        {
            super.dismiss();

            // Auto play resumes only when a switcher listener was set through
            // setSwitcherListenerInterface. If super.dismiss() throws, this step is skipped and
            // the failure is only logged.
            if (mSwitcherListenerInterface != null)// restart auto play
            {
                mSwitcherListenerInterface.setAutoPlay();
            }
        }
        catch (Exception e)
        {
            Log.D(TAG, "dismiss failed......");
        }

    }

    /**
     * setCurrentMenuItem
     *
     * @param id id
     */
    public void setCurrentMenuItem(int id)
    {
        this.mMenuView.setCurrentMenuItem(id);
    }

    /**
     * getCurrentMenuItem
     *
     * @return int value
     */
    public int getCurrentMenuItem()
    {
        return this.mMenuView.getCurrentMenuItem();
    }

    /**
     * getCurrentMenuItemImpl
     *
     * @return ArrayList
     */
    public ArrayList<MenuItemImpl> getCurrentMenuItemImpl()
    {
        return this.mMenuView.getCurrentMenuItemImpl();
    }

    /**
     * clear
     */
    public void clear()
    {
        this.mMenuView.clear();
    }

    /**
     * getOnSelectDisplayFilterTypeListener
     *
     * @return OnSelectDisplayFilterTypeListener
     */
    public OnSelectDisplayFilterTypeListener getOnSelectDisplayFilterTypeListener()
    {
        return mOnSelectDisplayFilterTypeListener;
    }

    /**
     * getOnSelectDisplayTypeListener
     *
     * @return OnSelectDisplayTypeListener
     */
    public OnSelectDisplayTypeListener getOnSelectDisplayTypeListener()
    {
        return mOnSelectDisplayTypeListener;
    }

    /**
     * setOnSelectDisplayFilterTypeListener
     *
     * @param newVal newVal
     */
    public void setOnSelectDisplayFilterTypeListener(OnSelectDisplayFilterTypeListener newVal)
    {
        this.mOnSelectDisplayFilterTypeListener = newVal;
    }

    /**
     * setOnSelectDisplayTypeListener
     *
     * @param newVal newVal
     */
    public void setOnSelectDisplayTypeListener(OnSelectDisplayTypeListener newVal)
    {
        this.mOnSelectDisplayTypeListener = newVal;
    }

    /**
     * MenuItemSelectedListener
     */
    public interface MenuItemSelectedListener
    {
        /**
         * onItemSelected
         *
         * @param item item
         */
        public void onItemSelected(MenuItem item);
    }

    /**
     * MenuView
     */
    private final class MenuView extends RelativeLayout implements OnWheelChangedListener, DialogInterface.OnKeyListener,
        android.content.DialogInterface.OnClickListener
    {
        /** mItems */
        private ArrayList<MenuItemImpl> mItems = null;

        /** mCategorys */
        private ArrayList<MenuCategory> mCategorys = null;

        /** mCurrentItemIndex */
        private int mCurrentItemIndex = -1;

        /** mFocusBackgroundDrawable */
        private BitmapDrawable mFocusBackgroundDrawable = null;

        /** mbNeedLayout */
        private boolean mbNeedLayout = false;

        /** mFocusAnimView */
        private ImageView mFocusAnimView;

        /** mCategoryNameColors */
        private ColorStateList mCategoryNameColors = null;

        /**
         * Stacks two children in this RelativeLayout. mLayout, the horizontal row of columns,
         * fills the view, and mFocusAnimView is added after it so that it draws on top and can
         * slide over the columns.
         */
        private MenuView(Context context)
        {
            super(context);

            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            // The same mKeyListener is set here and on every wheel, so keys behave the same
            // whether focus sits on the view or on a wheel.
            this.setOnKeyListener(mKeyListener);

            mItems = new ArrayList<MenuItemImpl>();
            mCategorys = new ArrayList<MenuCategory>();

            mLayout = new LinearLayout(context);
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLayout.setGravity(Gravity.CENTER);
            mLayout.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            this.setGravity(Gravity.CENTER);
            this.mFocusAnimView = (ImageView) mInflater.inflate(R.layout.ip_menu_focus_imageview, null);
  
            this.addView(mLayout);
            this.addView(mFocusAnimView);
        }

        /*
         * add menu item
         */
        public MenuItem add(int id, Object selectType, int iconresId, int groupId, int order, String title)
        {
            MenuItemImpl item = new MenuItemImpl(mContext, id, selectType, iconresId, groupId, order, title);
            mItems.add(item);
            addViewByFilterGroudId(item);
            // An item added before any column exists cannot take focus. changeFocusItem(0) does
            // nothing while mLayout has no children, so mCurrentItemIndex stays -1 until a
            // category is added.
            if (mCurrentItemIndex == -1)
            {
                changeFocusItem(0);
            }

            // Tells onLayout to position the focus image again on the next layout pass, once child
            // positions are final.
            mbNeedLayout = true;
            return item;
        }

        public void addViewByFilterGroudId(MenuItemImpl menuItemImpl)
        {

        }

        /**
         * addMenuCategory
         *
         * @param category category
         */
        public void addMenuCategory(MenuCategory category) throws Exception, OutOfMemoryError
        {
            // The category is appended before its view is built. If addCategoryView throws,
            // mCategorys still counts it although no column was added, and the right-arrow limit
            // and the clickFocusItem bound both use mCategorys.size().
            mCategorys.add(category);

            addCategoryView(category);

            // The first column added takes the focus. changeFocusItem(0) jumps straight to it
            // without animation because no column had focus before.
            if (mCurrentItemIndex == -1)
            {
                changeFocusItem(0);
            }
            mbNeedLayout = true;
        }

        /**
         * Used by changeItemMenu to sort items by getOrder(). compare returns -1 only when o1 has
         * the lower order and returns 0 otherwise; for orders 1 and 3, compare(1, 3) is -1 and
         * compare(3, 1) is 0.
         */
        private class SortByOrder implements Comparator<MenuItemImpl>
        {

            public int compare(MenuItemImpl o1, MenuItemImpl o2)
            {
                MenuItemImpl m1 = o1;
                MenuItemImpl m2 = o2;
                return m1.getOrder() < m2.getOrder() ? -1 : 0;

            }

        }

        /**
         * Builds one column from the ip_menu_item layout: a name label and a cyclic WheelView over
         * all of the category's items. The wheel's tag holds the last confirmed index. It starts
         * at the category's select index, clickFocusItem updates it and replayLastSelectItem reads
         * it back.
         */
        private void addCategoryView(MenuCategory category) throws Exception, OutOfMemoryError
        {
            LinearLayout menuItemLayout = (LinearLayout) mInflater.inflate(R.layout.ip_menu_item, null, true);
            
            TextView cateName = (TextView) menuItemLayout.findViewById(R.id.menu_category_name);
            cateName.setText(category.getCategoryName());
            // The label's default colours are kept so that changeCategoryNameColor can restore
            // them on columns that lose focus; each added column overwrites the saved value.
            mCategoryNameColors = cateName.getTextColors();

            WheelView wheelView = (WheelView) menuItemLayout.findViewById(R.id.image_type);
            
           wheelView.setVisibleItems(category.getMenuItems().size());// Scroll Line
            
            MenuItemAdapter mTypeAdapter = new MenuItemAdapter(mContext, category.getMenuItems());
            int size = category.getMenuItems().size();
            setViewHeight(wheelView, size);
            
           
            
            wheelView.setViewAdapter(mTypeAdapter);
            wheelView.setFocusable(true);
            wheelView.setCyclic(true);
            // The wheel reports its changes to MenuView.onChanged. It also gets the shared key
            // listener and the touch listener through which a choice is confirmed.
            wheelView.addChangingListener(this);
            wheelView.setOnKeyListener(mKeyListener);
            wheelView.setOnTouchListener(mTouchListener);
            
            wheelView.setCurrentItem(category.getSelectIndex());// default check current item
            wheelView.setTag(category.getSelectIndex());
            
            // Each column is a fixed 258 by 493 pixels, not scaled by screen density. Columns are
            // appended left to right in the order their categories are added.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(258, 493);
           
            mLayout.addView(menuItemLayout, p);
            // Runs again after every new column because the set of backgrounds depends on the
            // column count. Adding a second column, for example, changes the first column's single
            // background to a left one.
            setMenuBg();
        }
        
        
        /**
         * Adjusts only two-item and three-item wheels. With two items the minimum height is 145
         * and the wheel is centred in its parent, at full width and wrapped height. With three
         * items the minimum height is 225 when Utils.getLocalCountry(mContext, "ar") returns true
         * and 210 otherwise. Wheels of any other size keep the layout's own height.
         */
        private void setViewHeight(WheelView wheelView, int size)
        {
            if(null != wheelView){
                if(size ==2){
                    wheelView.setMinimumHeight(145);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(CENTER_IN_PARENT);
                    wheelView.setLayoutParams(layoutParams);
                }else if(size==3){
                    if(Utils.getLocalCountry(mContext, "ar")){
                        wheelView.setMinimumHeight(225);
                    }else{
                        wheelView.setMinimumHeight(210);
                    }
                }
            }
            
            
        }

        /**
         * replayLastSelectItem
         */
        private void replayLastSelectItem()
        {
            if (mLayout != null)
            {

                int count = mLayout.getChildCount();
                if (count > 0)
                {
                    for (int i = 0; i < count; i++)
                    {
                        LinearLayout menuItemLayout = (LinearLayout) mLayout.getChildAt(i);
                        if (menuItemLayout != null)
                        {
                            WheelView wheelView = (WheelView) menuItemLayout.findViewById(R.id.image_type);
                            // update the wheelView here showing the same as last selected
                            if (wheelView.getTag() != null)
                            {
                                // The tag is the Integer stored by addCategoryView or
                                // clickFocusItem; a negative value leaves the wheel where it is.
                                int lastSelected = (Integer) wheelView.getTag();
                                if (lastSelected >= 0)
                                {
                                    wheelView.setCurrentItem(lastSelected);
                                }
                            }
                        }
                    }
                }
            }

        }

        /**
         * setMenuBg
         * 
         * @throws Exception
         * @throws OutOfMemoryError
         */
        private void setMenuBg() throws Exception, OutOfMemoryError
        {
            // Chooses backgrounds by column count. One column gets the single background; two get
            // left and right; three get left, middle and right; four get left, middle, middle and
            // right. Any other count, including 0 and 5 or more, leaves the backgrounds unchanged.
            if (mLayout != null)
            {
                int count = mLayout.getChildCount();
                if (count == 1)
                {
                    LinearLayout layout = (LinearLayout) mLayout.getChildAt(0);
                    if (mMenuItemSingleBg == null)
                    {
                        // Each background is decoded once through readBitmap and cached in an
                        // outer field, so later calls and other columns reuse the same drawable
                        // instance.
                        mMenuItemSingleBg = readBitmap(mContext, R.drawable.menu_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemSingleBg);
                }
                else if (count == 2)
                {
                    LinearLayout layout = (LinearLayout) mLayout.getChildAt(0);
                    if (mMenuItemLeftBg == null)
                    {
                        mMenuItemLeftBg = readBitmap(mContext, R.drawable.menu_item_left_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemLeftBg);

                    layout = (LinearLayout) mLayout.getChildAt(1);
                    if (mMenuItemRightBg == null)
                    {
                        mMenuItemRightBg = readBitmap(mContext, R.drawable.menu_item_right_bg);
                    }

                    layout.setBackgroundDrawable(mMenuItemRightBg);
                }
                else if (count == 3)
                {
                    LinearLayout layout = (LinearLayout) mLayout.getChildAt(0);
                    if (mMenuItemLeftBg == null)
                    {
                        mMenuItemLeftBg = readBitmap(mContext, R.drawable.menu_item_left_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemLeftBg);
                    layout = (LinearLayout) mLayout.getChildAt(1);
                    if (mMenuItemMiddleBg == null)
                    {
                        mMenuItemMiddleBg = readBitmap(mContext, R.drawable.menu_item_middle_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemMiddleBg);

                    layout = (LinearLayout) mLayout.getChildAt(2);
                    if (mMenuItemRightBg == null)
                    {
                        mMenuItemRightBg = readBitmap(mContext, R.drawable.menu_item_right_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemRightBg);
                }
                else if (count == 4)
                {
                    LinearLayout layout = (LinearLayout) mLayout.getChildAt(0);
                    if (mMenuItemLeftBg == null)
                    {
                        mMenuItemLeftBg = readBitmap(mContext, R.drawable.menu_item_left_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemLeftBg);
                    layout = (LinearLayout) mLayout.getChildAt(1);
                    if (mMenuItemMiddleBg == null)
                    {
                        mMenuItemMiddleBg = readBitmap(mContext, R.drawable.menu_item_middle_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemMiddleBg);

                    layout = (LinearLayout) mLayout.getChildAt(2);
                    if (mMenuItemMiddleBg == null)
                    {
                        mMenuItemMiddleBg = readBitmap(mContext, R.drawable.menu_item_middle_bg);
                    }
                    layout.setBackgroundDrawable(mMenuItemMiddleBg);

                    layout = (LinearLayout) mLayout.getChildAt(3);
                    if (mMenuItemRightBg == null)
                    {
                        mMenuItemRightBg = readBitmap(mContext, R.drawable.menu_item_right_bg);
                    }

                    layout.setBackgroundDrawable(mMenuItemRightBg);
                }
            }

        }

        /**
         * 事件处理
         *
         * @param dialog dialog
         * @param keyCode keyCode
         * @param event event
         * @return 事件处理标志
         */
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {

            return false;

        }

        public void addCurrentMenu(ArrayList<MenuItemImpl> list)
        {
           
        }

        /**
         * Returns the view to its state before the first category. With index -1 the next
         * changeFocusItem jumps without animation, and mbNeedLayout together with requestLayout
         * makes onLayout call showFocusBackgroundAt, which keeps the focus image hidden for index
         * -1.
         */
        public void clear()
        {
            mFocusAnimView.setVisibility(View.GONE);
            mCurrentItemIndex = -1;
            mItems.clear();
            mLayout.removeAllViews();

            mbNeedLayout = true;
            this.requestLayout();
        }

        private View.OnKeyListener mKeyListener = new View.OnKeyListener()
        {
            // Decides for each key whether the event is consumed (true is returned) and whether
            // the close timer restarts; the timer restarts only for events this method does not
            // consume.
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean bRet = false;

                switch (keyCode)
                {
                    // The volume keys are always consumed and do not restart the dismiss timer.
                    // Only key-down events act. Each one adjusts the music stream one step, shows
                    // the system volume UI and then reports to mVolumeKeyListener.
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        if (event.getAction() != KeyEvent.ACTION_DOWN)
                        {
                            bRet = true;
                            break;
                        }
                        if (mAudioManager == null)
                        {
                            Log.D(TAG, "audioManager == null, create a AudioManager object");
                            mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); // 创建AudioManager对象
                        }

                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI);

                        if (mVolumeKeyListener != null)
                        {
                            Log.D(TAG, "DLNAMenu report the volume to sender");
                            mVolumeKeyListener.reportVolumeToSender();
                        }

                        bRet = true;
                        break;

                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        if (event.getAction() != KeyEvent.ACTION_DOWN)
                        {
                            bRet = true;
                            break;
                        }
                        if (mAudioManager == null)
                        {
                            Log.D(TAG, "mAudioManager == null, create a AudioManager object");
                            mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); // 创建AudioManager对象
                        }
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI);
                        if (mVolumeKeyListener != null)
                        {
                            Log.D(TAG, "DLNAMenu report the volume to sender");
                            mVolumeKeyListener.reportVolumeToSender();
                        }
                        bRet = true;
                        break;

                    default:
                        // Menu and Enter or centre act on key-up, while the arrows act on
                        // key-down, so holding an arrow keeps stepping on the repeated down
                        // events.
                        if (isShowing() && (event.getAction() == KeyEvent.ACTION_UP))
                        {
                            if (keyCode == KeyEvent.KEYCODE_MENU)
                            {
                                // The Menu key closes the menu without reporting any selection.
                                hide();
                                bRet = true;
                            }
                            else
                                if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
                                {
                                    // Cancels the pending timeout so that the close posted below
                                    // is the only one.
                                    mHandler.removeMessages(MSG_UI_DISMISS);
                                    
                                    // getChildAt returns null for an index outside the children,
                                    // so when no column has focus (index -1) no close message is
                                    // posted here.
                                    if(null != mLayout && (1 <= mLayout.getChildCount()) && null != mLayout.getChildAt(mCurrentItemIndex)){
                                        MenuItemImpl menuItem = (MenuItemImpl)mLayout.getChildAt(mCurrentItemIndex).getTag();
                                        if (menuItem != null
                                            && (menuItem.getSelectType() == ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_SEARCH || menuItem
                                                .getSelectType() == ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_HELP))
                                        {
                                            // Either branch posts the close at once instead of
                                            // calling hide() here. The dialog therefore closes on
                                            // a later pass of the message loop, after
                                            // clickFocusItem and changeItemMenu below have run.
                                            mHandler.sendEmptyMessage(MSG_UI_DISMISS);
                                        }
                                        else
                                        {
                                            mHandler.sendEmptyMessage(MSG_UI_DISMISS);
                                        }
                                    }
                                   
                                    // Reports every column's current choice, then moves the
                                    // focused column's tag to the next item in its group.
                                    clickFocusItem();
                                    changeItemMenu();
                                    
                                    bRet = true;

                                }

                        }

                        if (isShowing() && (event.getAction() == KeyEvent.ACTION_DOWN))
                        {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                            {
                                // Left stops at the first column and right stops at the last
                                // category; neither wraps, and the key is consumed in both cases.
                                // Example: with 3 categories and focus on index 2, right does
                                // nothing.
                                if (mCurrentItemIndex > 0)
                                {
                                    changeFocusItem(mCurrentItemIndex - 1);
                                }
                                bRet = true;
                            }
                            else
                                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                                {
                                    if (mCurrentItemIndex < mCategorys.size() - 1)
                                    {
                                        changeFocusItem(mCurrentItemIndex + 1);
                                    }
                                    bRet = true;
                                }
                                else 
                                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
                                        {
                                            Log.D(TAG, "KeyEvent.KEYCODE_DPAD_UP");
                                            // Up and down expect mCurrentItemIndex to name an
                                            // existing column, and they move that column's wheel
                                            // one step with animation. They leave bRet false, so
                                            // the event is not consumed and the close timer
                                            // restarts below.
                                            LinearLayout pLayout = (LinearLayout)mLayout.getChildAt(mCurrentItemIndex);
                                            WheelView wheelView = (WheelView)pLayout.findViewById(R.id.image_type);
                                            int cuItem = wheelView.getCurrentItem();
                                            --cuItem;
                                            wheelView.setCurrentItem(cuItem,true);
                                        }
                                        else 
                                                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                                                {
                                                    Log.D(TAG, "KeyEvent.KEYCODE_DPAD_DOWN");
                                                    LinearLayout pLayout = (LinearLayout)mLayout.getChildAt(mCurrentItemIndex);
                                                    WheelView wheelView = (WheelView)pLayout.findViewById(R.id.image_type);
                                                    int cuItem = wheelView.getCurrentItem();
                                                    ++cuItem;
                                                    wheelView.setCurrentItem(cuItem,true);
                                                }
                        }

                        // handled keys leave the dismiss timer as it is
                        if (!bRet)
                        {
                            dismissDelay();
                        }
                        break;
                }

                return bRet;
            }
        };

        /**
         * onClick
         *
         * @param arg0 arg0
         * @param arg1 arg1
         */
        public void onClick(DialogInterface arg0, int arg1)
        {

        }

        private View.OnTouchListener mTouchListener = new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                // Finds the column whose wheel received the event by comparing each wheel with v;
                // wheelView stays null when v is none of them.
                int size = mLayout.getChildCount();
                
                WheelView  wheelView = null;
                
                // find the wheel view that was touched
                for(int i = 0;i<size;i++){
                    LinearLayout menuItemLayout = (LinearLayout)mLayout.getChildAt(i);
                    if(null != menuItemLayout){
                        WheelView tempWheelView = (WheelView)menuItemLayout.findViewById(R.id.image_type);
                        if(tempWheelView==v){
                            wheelView = tempWheelView;
                            break;
                        }
                    }
                }
                
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        Log.D(TAG, "MotionEvent.ACTION_DOWN-->");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.D(TAG, "MotionEvent.ACTION_UP-->1111");
                        if(null!=wheelView){
                            // A release counts as a choice only when the wheel was not scrolling,
                            // so a drag that ends on a new item moves the wheel without closing
                            // the menu. hide() runs before clickFocusItem, so the listeners hear
                            // of the choice after the dialog has been dismissed.
                            if (!wheelView.isScrollingPerformed())
                            {
                                Log.D(TAG, "MotionEvent.ACTION_UP-->2222");
                                hide();
                                clickFocusItem();
                            }
        
                        }
                       
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // During a drag the parent is told not to intercept touch events, so
                        // vertical moves stay with the wheel.
                        if (MenuView.this.getParent() != null)
                        {
                            Log.D(TAG, "MotionEvent.ACTION_MOVE-->");
                            MenuView.this.getParent().requestDisallowInterceptTouchEvent(true);
                           
                        }
        
                        break;
                    default:
        
                        break;
                }
                // A touch on a wheel restarts the close timer and is passed to the wheel's own
                // onTouchEvent, whose result is returned; any other touch is consumed.
                boolean retValue = true;
                if(null!=wheelView){
                    Log.D(TAG, "wheelView.onTouchEvent-->1111");
                    dismissDelay();
                    retValue = wheelView.onTouchEvent(event);
                }
                return retValue;
            }
        };

        /**
         * clickFocusItem
         */
        private void clickFocusItem()
        {
            // Nothing is reported while no column has focus or while the index lies beyond the
            // categories.
            if (mCurrentItemIndex < 0 || mCurrentItemIndex >= mCategorys.size())
            {
                return;
            }
            
            int count = mLayout.getChildCount();
            
            // Every column is reported, not only the focused one. Each wheel's current index is
            // saved as its tag for replayLastSelectItem, and the chosen item is looked up in the
            // adapter's list. The item's select type picks the listener: an
            // ENUMLAYOUTDISPLAYFILTERTYPE goes to the filter listener and an ENUMLAYOUTDISPLAYTYPE
            // goes to the display-type listener. Example: one type column and one filter column
            // give one call to each listener.
            for(int i=0;i<count;i++){
                LinearLayout pLayout = (LinearLayout)mLayout.getChildAt(i);
                WheelView wheelView = (WheelView)pLayout.findViewById(R.id.image_type);
                wheelView.setTag(wheelView.getCurrentItem());//set the last selected 
                MenuItemAdapter mwAdapter = (MenuItemAdapter)wheelView.getViewAdapter();
                // The adapter list is read at getCurrentItem(), so the wheel's current index has
                // to lie inside that list.
                MenuItemImpl menuItem = (MenuItemImpl)mwAdapter.getTypeItemList().get(wheelView.getCurrentItem());
                
                if (mOnSelectDisplayFilterTypeListener != null && menuItem.getSelectType() instanceof ENUMLAYOUTDISPLAYFILTERTYPE)
                {
                    Log.D(TAG, "mentItem click filter");
                    mOnSelectDisplayFilterTypeListener.onSelectType((ENUMLAYOUTDISPLAYFILTERTYPE)menuItem.getSelectType());
                }

                if (mOnSelectDisplayTypeListener != null && menuItem.getSelectType() instanceof ENUMLAYOUTDISPLAYTYPE )
                {
                    Log.D(TAG, "mentItem click type");
                    // The container is laid out and redrawn again before the display-type listener
                    // runs.
                    mLayoutContainer.requestLayout();
                    mLayoutContainer.invalidate();
                    mOnSelectDisplayTypeListener.onSelectType((ENUMLAYOUTDISPLAYTYPE)menuItem.getSelectType());
                }
            
            }

        }

        /**
         * changeItemMenu
         */
        protected void changeItemMenu()
        {

            // Does nothing when there are no columns.
            if (null == mLayout || 0 == mLayout.getChildCount())
            {
                return;
            }

            ArrayList<MenuItemImpl> tempMenuItems = new ArrayList<MenuItemImpl>();
            View currentView = mLayout.getChildAt(mCurrentItemIndex);
            MenuItemImpl currentItemImpl = (MenuItemImpl)currentView.getTag();
            if (currentItemImpl == null)
            {
                return;
            }
            // Only items that share the current button's group id take part in the cycle. A
            // button whose tag holds no MenuItemImpl is left as it is.
            for (MenuItemImpl itemImpl : mItems)
            {
                if (itemImpl.getGroupId() == currentItemImpl.getGroupId())
                {
                    tempMenuItems.add(itemImpl);
                }
            }

            Collections.sort(tempMenuItems, new SortByOrder());

            // get the nextItem to shown on the btn
            MenuItemImpl nextItemImpl = null;
            int size = tempMenuItems.size();
            // Picks the first sorted item whose order is above the current one, and otherwise
            // wraps to the first sorted item. With orders 1, 2 and 3 and a current order of 1,
            // index 0 is equal and sets the first item, then order 2 is above and ends the loop,
            // so 2 is chosen. With a current order of 3, only the equal case fires, so the item
            // with order 1 is chosen.
            for (int i = 0; i < size; i++)
            {
                MenuItemImpl itemImpl = tempMenuItems.get(i);
                if (itemImpl.getOrder() > currentItemImpl.getOrder())
                {
                    nextItemImpl = itemImpl;
                    break;
                }
                else if (itemImpl.getOrder() == currentItemImpl.getOrder())
                {
                    nextItemImpl = tempMenuItems.get(0);

                }

            }

            if (nextItemImpl != null)
            {
                ImageView imageView = (ImageView)currentView.findViewById(R.id.menu_btn_image);
                TextView textView = (TextView)currentView.findViewById(R.id.menu_btn_tital);
                imageView.setImageDrawable(nextItemImpl.getIcon());
                textView.setText(nextItemImpl.getTitle());
                // The button now shows the next item's icon and title, and its tag points to that
                // item, so the next Enter moves one step further.
                currentView.setTag(nextItemImpl); // set the nextItem to btn
            }

        }

        /**
         * setFavoriteBtnDisplay
         */
        private void setFavoriteBtnDisplay()
        {

            // Shows the favourite button when the focused button's item is ENUM_LDT_ALL, and hides
            // it for every other type except SEARCH, DELETE and FAVORITE. Those three types, and a
            // null tag, leave both the button and mbDisplayFavorite as they were.
            if (null != mLayout && 0 < mLayout.getChildCount() && null != mLayout.getChildAt(mCurrentItemIndex))
            {
                MenuItemImpl menuItem = (MenuItemImpl)mLayout.getChildAt(mCurrentItemIndex).getTag();
                if (menuItem != null && menuItem.getSelectType() == ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_ALL)
                {
                    // display the favorite btn
                    setFavoriteBtn(mLayout, View.VISIBLE);
                    mbDisplayFavorite = true;
                }
                else if (menuItem != null && menuItem.getSelectType() != ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_ALL
                    && menuItem.getSelectType() != ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_SEARCH
                    && menuItem.getSelectType() != ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_DELETE
                    && menuItem.getSelectType() != ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_FAVORITE)
                {
                    // hide the favorite btn
                    setFavoriteBtn(mLayout, View.INVISIBLE);
                    mbDisplayFavorite = false;
                }

            }

        }

        /**
         * setFavoriteBtn
         * 
         * @param view
         * @param visibility
         */
        private void setFavoriteBtn(LinearLayout view, int visibility)
        {
            // Each child's tag is read as a MenuItemImpl. Only the first child whose select type
            // is ENUM_LDT_FAVORITE changes visibility, and the search stops there.
            if (view != null)
            {
                int childCont = view.getChildCount();
                for (int i = 0; i < childCont; i++)
                {
                    View itemView = view.getChildAt(i);
                    MenuItemImpl item = (MenuItemImpl)itemView.getTag();
                    if (ENUMLAYOUTDISPLAYTYPE.ENUM_LDT_FAVORITE == item.getSelectType())
                    {
                        itemView.setVisibility(visibility);
                        return;
                    }

                }

            }
        }

        /**
         * changeFocusItem
         *
         * @param newIdx newIdx
         */
        private void changeFocusItem(int newIdx)
        {
            // Ignores the current index and any index outside the existing columns. When the old
            // focus is a valid column, the focus image slides from it; from index -1 it jumps.
            // Example: the first category takes index -1 to 0 with a jump, and a right key then
            // slides from 0 to 1.
            if ((mCurrentItemIndex != newIdx) && (newIdx >= 0) && (newIdx < mLayout.getChildCount()))
            {
                if (mCurrentItemIndex >= 0 && mCurrentItemIndex < mLayout.getChildCount())
                {
                    setCurrentFocusItemByAnim(newIdx);
                }
                else
                {
                    setCurrentFocusItem(newIdx);
                }
            }

        }

        /**
         * changeCategoryNameColor
         */
        private void changeCategoryNameColor(int i)
        {
            // Sets the selected colour on column i. The other columns get their normal name
            // colours back.
            if (null != mLayout)
            {

                int count = mLayout.getChildCount();
                for (int j = 0; j < count; j++)
                {
                    LinearLayout pLayout = (LinearLayout)mLayout.getChildAt(j);
                    TextView textView = (TextView)pLayout.findViewById(R.id.menu_category_name);
                    if (j == i)
                    {
                        if (textView != null)
                        {
                            textView.setTextColor(getResources().getColor(R.color.menu_category_color_s));
                        }

                    }
                    else if (textView != null && mCategoryNameColors != null)
                    {
                        textView.setTextColor(mCategoryNameColors);
                    }

                }
            }
        }

        /**
         * setCurrentFocusItemByAnim
         *
         * @param newIdx newIdx
         */
        private void setCurrentFocusItemByAnim(int newIdx)
        {
            // Cancels any slide still running, so a new key press starts from a settled image.
            mFocusAnimView.clearAnimation();
            // Copied into a final local so the animation listener below can use it.
            final int myNexIdx = newIdx;

            View currentView = mLayout.getChildAt(mCurrentItemIndex);
            View newView = mLayout.getChildAt(newIdx);

            showFocusBackgroundAt(mCurrentItemIndex);

            // The offsets are measured from the old column to the new one before the index
            // changes. Example: if the new column's left edge is 258 pixels to the right of the
            // old one, xoffset is 258 and yoffset is 0.
            int xoffset = newView.getLeft() - currentView.getLeft();
            int yoffset = newView.getTop() - currentView.getTop();

            mCurrentItemIndex = newIdx;
            
            showFocusBackgroundAt(mCurrentItemIndex);

            // The animation starts at minus the offset, which puts the image back over the old
            // column, and runs to zero over 200 ms, so the image seems to slide to the new column.
            // With xoffset 258 it starts 258 pixels to the left.
            TranslateAnimation focusAnimation = new TranslateAnimation(-xoffset, 0, -yoffset, 0);
            focusAnimation.setDuration(200);
            focusAnimation.setAnimationListener(new TranslateAnimation.AnimationListener()
            {

                public void onAnimationStart(Animation animation)
                {

                }

                public void onAnimationRepeat(Animation animation)
                {

                }

                public void onAnimationEnd(Animation animation)
                {

                    // The menu listener is told only when the index lies inside mItems, and the id
                    // is taken from mItems at the column index. Name colours change when the slide
                    // ends, not when it starts.
                    if (mOnMenuListener != null && mCurrentItemIndex < mItems.size())
                    {

                        int id = mItems.get(mCurrentItemIndex).getItemId();
                        mOnMenuListener.onItemFocusChanged(id);
                    }

                    changeCategoryNameColor(myNexIdx);
                }
            });

            mFocusAnimView.startAnimation(focusAnimation);
        }

        /**
         * changeMenuButtonBg
         *
         * @param newIdx newIdx
         */
        private void changeMenuButtonBg(int newIdx)
        {
            // Acts only once a selected background has been set. The column at newIdx gets that
            // background and every other column gets the normal background, which may be null.
            if (mLayout != null && mMenuButtonSelectedBg != null)
            {
                View childView;
                int childCount = mLayout.getChildCount();
                for (int i = 0; i < childCount; i++)
                {
                    childView = mLayout.getChildAt(i);
                    if (newIdx == i)
                    {
                        childView.setBackgroundDrawable(mMenuButtonSelectedBg);
                    }
                    else
                    {
                        childView.setBackgroundDrawable(mMenuButtonNormalBg);
                    }
                }
            }
        }

        /**
         * setCurrentFocusItem
         *
         * @param newIdx newIdx
         */
        private void setCurrentFocusItem(int newIdx)
        {
            // The focus image is placed before the index is updated, so showFocusBackgroundAt
            // still sees the old index. When that index is -1, the new column's name is
            // highlighted as the first focus.
            showFocusBackgroundAt(newIdx);
            mCurrentItemIndex = newIdx;
        }

        /**
         * showFocusBackgroundAt
         *
         * @param index index
         */
        private void showFocusBackgroundAt(int index)
        {
            Log.D(TAG, "showFocusBackgroundAt:" + index);
            // A negative index or an empty row hides the focus image.
            if (index < 0 || mLayout.getChildCount() <= 0)
            {
                mFocusAnimView.setVisibility(View.GONE);
                return;
            }
            
            // On the first focus the name label is recoloured only when a selected background has
            // been set through setMenuButtonSelectedBg.
            if (mCurrentItemIndex == -1 && mMenuButtonSelectedBg!=null)// default select first menu
            {
                LinearLayout pLayout = (LinearLayout)mLayout.getChildAt(index);
                TextView textView = (TextView)pLayout.findViewById(R.id.menu_category_name);
                textView.setTextColor(getResources().getColor(R.color.menu_category_color_s));

            }
            
            // Child positions are final only when no layout is pending. Otherwise the image is
            // hidden and mbNeedLayout makes onLayout call this method again once the positions are
            // known.
            if (!mLayout.isLayoutRequested())
            {
                View currentView = mLayout.getChildAt(index);

                if (currentView != null)
                {
                    View imageView = currentView.findViewById(R.id.typeRectBox);
                    if(currentView !=null){
                        
                        // LayoutParams here is RelativeLayout.LayoutParams, since the focus image
                        // was added to this RelativeLayout.
                        LayoutParams p = (LayoutParams) mFocusAnimView.getLayoutParams();
                        // The image sits 12 pixels left of the column. Vertically it is centred in
                        // what remains after its layout-param height and the typeRectBox height
                        // are taken from the column height, then raised 10 pixels. Example: a
                        // column at top 0 that is 493 high, a layout-param height of 293 and a box
                        // 100 high give (493 - 293 - 100) / 2 - 10 = 40.
                        p.leftMargin = currentView.getLeft() - 12;
                        p.topMargin = currentView.getTop()+ (currentView.getHeight() - p.height - imageView.getHeight())/2 - 10;
                        mFocusAnimView.setLayoutParams(p);
                        mFocusAnimView.setVisibility(View.VISIBLE);
                    }
                    else{
                        mFocusAnimView.setVisibility(View.GONE);
                    }

                }
            }
            else
            {
                mbNeedLayout = true;
                mFocusAnimView.setVisibility(View.GONE);
            }
        }

        /**
         * getCurrentMenuItem
         *
         * @return int value
         */
        public int getCurrentMenuItem()
        {
            // Returns -1 when no column has focus or the focused index lies outside mItems.
            // Otherwise it returns the id of the item at that index in mItems, which keeps the
            // order in which add() was called.
            return mCurrentItemIndex >= 0 && mCurrentItemIndex < mItems.size() ? mItems.get(mCurrentItemIndex)
                .getItemId() : -1;
        }

        /**
         * getCurrentMenuItemImpl
         *
         * @return ArrayList
         */
        public ArrayList<MenuItemImpl> getCurrentMenuItemImpl()
        {
            ArrayList<MenuItemImpl> menuItems = new ArrayList<MenuItemImpl>();
            if (mLayout != null)
            {
                int childCount = mLayout.getChildCount();
                for (int i = 0; i < childCount; i++)
                {
                    // Adds one entry per column, in on-screen order, holding that column's tag; a
                    // column without a tag adds null.
                    menuItems.add((MenuItemImpl)mLayout.getChildAt(i).getTag());
                }

                return menuItems;
            }
            else
            {
                return menuItems;
            }
        }

        /**
         * setCurrentMenuItem
         *
         * @param id id
         */
        public void setCurrentMenuItem(int id)
        {
            // Uses the item's position in mItems as the focus index and jumps there without
            // animation. The first match wins, and an unknown id changes nothing.
            int size = mItems.size();
            for (int i = 0; i < size; i++)
            {
                if (mItems.get(i).getItemId() == id)
                {
                    setCurrentFocusItem(i);
                    break;
                }
            }
        }

        
        

        public void onChanged(WheelView wheel, int oldValue, int newValue) {
           
                
            
        }

        protected void onLayout(boolean changed, int l, int t, int r, int b)
        {
            Log.D(TAG, "onLayout: changed:" + changed + ", mbNeedLayout:" + mbNeedLayout);
            super.onLayout(changed, l, t, r, b);
            // Places the focus image again after the children are positioned, when sizes changed
            // or when an earlier step set mbNeedLayout, because showFocusBackgroundAt needs final
            // child positions.
            if (changed || mbNeedLayout)
            {
                showFocusBackgroundAt(mCurrentItemIndex);
                mbNeedLayout = false;
            }
        }
    }

    /**
     * UIHandler
     */
    private class UIHandler extends Handler
    {
        /**
         * deal Message
         *
         * @param msg msg
         */
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                // Close messages from dismissDelay and from the Enter key arrive here, on the
                // thread whose looper the handler took when the dialog was constructed.
                case MSG_UI_DISMISS:
                    hide();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * setMenuOptionBg
     *
     * @param mMenuOptionBg mMenuOptionBg
     */
    public void setMenuOptionBg(BitmapDrawable mMenuOptionBg)
    {
        // Sets the background of the whole row of columns; setMenuBg changes only the column
        // backgrounds, not this one.
        if (mLayout != null)
        {
            mLayout.setBackgroundDrawable(mMenuOptionBg);
        }
    }

    /**
     * getMenuButtonSelectedBg
     *
     * @return mMenuButtonSelectedBg
     */
    public BitmapDrawable getMenuButtonSelectedBg()
    {
        return mMenuButtonSelectedBg;
    }

    /**
     * setMenuButtonSelectedBg
     *
     * @param mMenuButtonSelectedBg mMenuButtonSelectedBg
     */
    public void setMenuButtonSelectedBg(BitmapDrawable mMenuButtonSelectedBg)
    {
        // Setting this also turns on the first-focus name highlight in showFocusBackgroundAt and
        // lets changeMenuButtonBg act.
        this.mMenuButtonSelectedBg = mMenuButtonSelectedBg;
    }

    /**
     * getMenuButtonNormalBg
     *
     * @return mMenuButtonNormalBg
     */
    public BitmapDrawable getMenuButtonNormalBg()
    {
        return mMenuButtonNormalBg;
    }

    /**
     * setMenuButtonNormalBg
     *
     * @param mMenuButtonNormalBg mMenuButtonNormalBg
     */
    public void setMenuButtonNormalBg(BitmapDrawable mMenuButtonNormalBg)
    {
        this.mMenuButtonNormalBg = mMenuButtonNormalBg;
    }

    /**
     * setMenuBackgroundColor
     *
     * @param color color
     */
    public void setMenuBackgroundColor(int color)
    {
        if (mLayoutContainer != null)
        {
            mLayoutContainer.setBackgroundColor(color);
        }
    }

    /**
     * getSwitcherListenerInterface
     *
     * @return DLNAImageSwitcherListenerInterface
     */
    public DLNAImageSwitcher.DLNAImageSwitcherListenerInterface getSwitcherListenerInterface()
    {
        return mSwitcherListenerInterface;
    }

    /**
     * setSwitcherListenerInterface
     *
     * @param mSwitcherListenerInterface mSwitcherListenerInterface
     */
    public void setSwitcherListenerInterface(DLNAImageSwitcher.DLNAImageSwitcherListenerInterface mSwitcherListenerInterface)
    {
        // dismiss() uses this listener to restart auto play each time the menu closes.
        this.mSwitcherListenerInterface = mSwitcherListenerInterface;
    }

    /**
     * setVolumeKeyListener
     *
     * @param mVolumeKeyListener mVolumeKeyListener
     */
    public void setVolumeKeyListener(VolumeKeyListener mVolumeKeyListener)
    {
        Log.D(TAG, "setVolumeKeyListener()");
        this.mVolumeKeyListener = mVolumeKeyListener;
    }

    /**
     * OnMenuListener
     */
    public interface OnMenuListener
    {

        public void onClose();

        /**
         * Called at the end of each focus slide with the id from mItems at the new index.
         */
        public void onItemFocusChanged(int itemId);
    }

    /**
     * VolumeKeyListener
     */
    public interface VolumeKeyListener
    {

        public void reportVolumeToSender();
    }

    /**
     * getBottomY
     *
     * @return int value
     */
    public int getBottomY()
    {
        return mBottomY;
    }

    /**
     * setBottomY
     *
     * @param mBottomY mBottomY
     */
    public void setBottomY(int mBottomY)
    {
        this.mBottomY = mBottomY;
    }

    /**
     * getBottomX
     *
     * @return int value
     */
    public int getBottomX()
    {
        return mBottomX;
    }

    /**
     * setBottomX
     *
     * @param mBottomX mBottomX
     */
    public void setBottomX(int mBottomX)
    {
        this.mBottomX = mBottomX;
    }

    /**
     * getLayoutContainer
     *
     * @return LinearLayout
     */
    public LinearLayout getLayoutContainer()
    {
        return mLayoutContainer;
    }

    /**
     * getButtonTextColor
     *
     * @return int value
     */
    public int getButtonTextColor()
    {
        return mButtonTextColor;
    }

    /**
     * setButtonTextColor
     *
     * @param mButtonTextColor mButtonTextColor
     */
    public void setButtonTextColor(int mButtonTextColor)
    {
        this.mButtonTextColor = mButtonTextColor;
    }

    /**
     * isDisplayFavorite
     *
     * @return boolean value
     */
    public boolean isDisplayFavorite()
    {
        return mbDisplayFavorite;
    }

    /**
     * setDisplayFavorite
     *
     * @param mbDisplayFavorite mbDisplayFavorite
     */
    public void setDisplayFavorite(boolean mbDisplayFavorite)
    {
        this.mbDisplayFavorite = mbDisplayFavorite;
    }
    
    /**
     * Decodes a resource as RGB_565, which takes two bytes per pixel instead of the four of
     * ARGB_8888 and drops alpha, to keep the menu backgrounds small. The stream is closed in the
     * finally block even when decoding throws. An IOException from close or an OutOfMemoryError
     * reaches the caller, and addMenuCategory catches both.
     */
    public static BitmapDrawable readBitmap(Context context, int resId) throws Exception, OutOfMemoryError{
        
        BitmapFactory.Options opt = new BitmapFactory.Options(); 
        opt.inPreferredConfig = Bitmap.Config.RGB_565; 
        // inPurgeable and inInputShareable let the platform discard the pixel data under memory
        // pressure and decode it again from the shared input; later platform releases ignore both
        // flags.
        opt.inPurgeable = true; 
        opt.inInputShareable = true; 
        //获取资源图片 
        InputStream is = context.getResources().openRawResource(resId); 
        Bitmap bm;
        try {
            bm = BitmapFactory.decodeStream(is,null,opt);
        } finally {
            is.close();
        }
        BitmapDrawable bd =  new BitmapDrawable(context.getResources(), bm);
        Log.D(TAG, "bd==="+bd);
        return bd ;
        
    
    }
}
