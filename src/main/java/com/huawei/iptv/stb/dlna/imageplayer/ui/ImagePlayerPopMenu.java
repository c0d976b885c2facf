/*
 * Shows a horizontal row of icon-and-title buttons in a popup at the bottom of a parent view. It
 * moves a highlight image between the buttons on left and right key presses, and hides itself five
 * seconds after showing unless certain keys restart that countdown. The inner view keeps both the
 * list of added items and the row of button views, whose tags hold the item each button currently
 * shows. Confirming a button, by Enter, the center key or a touch release, passes that item to the
 * click listener and then swaps the button to the next item of the same group. Volume keys change
 * the music stream and notify an optional listener. The highlight position is computed from child
 * bounds, so placing it is put off until a layout pass has finished.
 */
package com.huawei.iptv.stb.dlna.imageplayer.ui;

import android.app.Activity;
import android.content.Context;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.wocloud.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * DLNA Menu
 * 
 */
public class ImagePlayerPopMenu extends PopupWindow
{
    private static final String TAG = "ImagePlayerPopMenu";
    /**
     * Message code that the handler turns into hide(). dismissDelay removes any earlier copy
     * first, so at most one is pending at a time.
     */
    private static final int MSG_UI_DISMISS = 101;
    /**
     * Auto-dismiss delay in milliseconds: the popup closes 5 seconds after show or after the
     * latest key that restarts the countdown.
     */
    private static final int DISMISS_TIME = 5000;
    /**
     * Filled by casting the constructor's context, so the popup must be built from an Activity
     * context; any other context makes that cast throw ClassCastException.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Row of button views, assigned by the inner view's constructor. Its child order defines the
     * focus indices, and each child's tag is the item that button shows at the moment.
     */
    public LinearLayout mLayout;
    /**
     * Background of the button row; its bitmap's pixel size also fixes the row's width and height.
     */
    private BitmapDrawable mMenuOptionBg;
    /**
     * Selected and normal button backgrounds, applied when buttons are built and when the first
     * focus is set. Replacing them through the setters affects only buttons styled afterwards.
     */
    private BitmapDrawable mMenuButtonSelectedBg;
    private BitmapDrawable mMenuButtonNormalBg;
    /**
     * Offsets passed to showAtLocation together with bottom gravity; they are read on every call
     * to show.
     */
    private int mBottomY = -5;
    private int mBottomX = 0;
    private LayoutInflater mInflater;
    /**
     * Scratch reference to the most recently inflated button, reassigned by both build methods for
     * each button they create.
     */
    private View mButtonLayout;
    /**
     * Created with the no-argument constructor, so the dismiss message is handled on the looper of
     * the thread that built the popup.
     */
    private Handler mHandler = new UIHandler();
    private LinearLayout mLayoutContainer;
    private OnMenuListener mOnMenuListener;
    private OnClickDisplayItemListener mOnClickDisplayItemListener;
    private MenuView mMenuView;
    /**
     * Obtained lazily: the constructor and each volume-key case fetch the audio service if this is
     * still null.
     */
    private AudioManager mAudioManager = null;
    /**
     * Left margin in pixels placed before every button, the first one included.
     */
    private int mMenuButtonGap = 17;
    private VolumeKeyListener mVolumeKeyListener = null;
    
    /**
     * @param context
     */
    public ImagePlayerPopMenu(Context context)
    {
        super(context);
        // The cast runs before anything else in the constructor, so a non-Activity context fails
        // here before any view is built.
        mActivity = (Activity) context;
        mContext = context;
        setFocusable(true);
        mInflater = LayoutInflater.from(context);
        // Must be a BitmapDrawable, because the inner view reads its bitmap width and height to
        // size the row.
        mMenuOptionBg = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ip_option_mediaplayer_bg); 
        //can modify the option menu here
        mMenuButtonSelectedBg = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ip_menu_btn_bg_normal);
        mMenuButtonNormalBg = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ip_menu_btn_bg_normal);
        this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.MenuAnimation);
        setFocusable(true);
        // The inner view builds mLayout in its own constructor, so every method that touches
        // mLayout relies on this step having run. Taking focus lets its key listener receive
        // remote-control keys while the popup is up.
        mLayoutContainer = (LinearLayout) mInflater.inflate(R.layout.ip_menu_pop_layout, null, true);
        mMenuView = new MenuView(context);
        setContentView(mMenuView);
        mMenuView.requestFocus();
        mMenuView.setFocusable(true);
        // The field starts as null and nothing earlier assigns it, so this branch always runs
        // during construction.
        if (mAudioManager == null)
        {
            Log.D(TAG, "audioManager == null, create a AudioManager object");
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
    }
    
    /**
     * 
     * OnMenuListener
     * 
     */
    public interface OnMenuListener
    {
        /**
         * onItemFocusChanged
         * 
         * 
         * @param mItemID
         */
        void onItemFocusChanged(int mItemID);
        
        /**
         * onClose
         * 
         * 
         */
        void onClose();
    }
    
    /**
     * setOnMenuListener
     * 
     * 
     * @param l
     */
    public void setOnMenuListener(OnMenuListener l)
    {
        // The listener hears of focus changes only when the highlight slides between two buttons.
        // Focus set directly, by setCurrentMenuItem, a touch or the first item, does not call it.
        mOnMenuListener = l;
    }
    
    /**
     * add
     * 
     * 
     * @param id
     * @param selectType
     * @param iconresId
     * @param groupId
     * @param order
     * @param title
     * @return
     */
    public MenuItem add(int id, Object selectType, int iconresId,
            int groupId, int order, String title)
    {
        // Delegates to the inner view, which records the item and may give it a button. When a
        // button of the same group already exists, the item may instead only be reachable by
        // cycling.
        return mMenuView.add(id, selectType, iconresId, groupId, order, title);
    }
    
    /**
     * addCurrentMenu
     * 
     * 
     * @param list
     */
    public void addCurrentMenu(ArrayList<MenuItemImpl> list)
    {
        // Rebuilds the visible row from the list. The recorded item list that group cycling
        // searches is left as it is.
        mMenuView.addCurrentMenu(list);
    }
    
    private void dismissDelay()
    {        
        // Removing first keeps a single pending dismiss, so each call restarts the full
        // five-second countdown rather than adding a second one.
        mHandler.removeMessages(MSG_UI_DISMISS);
        mHandler.sendEmptyMessageDelayed(MSG_UI_DISMISS, DISMISS_TIME);
    }
    
    /**
     * show
     * 
     * 
     * @param parent
     */
    public void show(View parent)
    {
        // With a null parent nothing is shown and no countdown starts.
        if (parent != null)
        {
            // The window was sized to the full width and its content height in the constructor.
            // The x and y offsets can be changed through the setters before calling show.
            showAtLocation(parent, Gravity.BOTTOM,mBottomX,mBottomY);
            dismissDelay();
        }
    }

    /**
     * hide
     * 
     * 
     */
    public void hide()
    {
        // Also reached from the handler when the countdown fires, from the menu key, and right
        // after a touch on a button.
        dismiss();
    }
    
    
    @Override
    public void dismiss()
    {
        // Any exception from the window's dismiss is caught and only logged, so the handler, key
        // listener and touch listener that call hide never see it.
        try
        {
            super.dismiss();
        }
        catch (Exception e)
        {
            Log.D(TAG, "dismiss failed......");
        }
    }
    
    /**
     * setCurrentMenuItem
     * 
     * 
     * @param id
     */
    public void setCurrentMenuItem(int id)
    {
        // Matches on the item id of each button's current tag, so after a button has cycled, an id
        // from earlier in its group no longer matches that button.
        mMenuView.setCurrentMenuItem(id);
    }
    
    /**
     * getCurrentMenuItem
     * 
     * 
     * @return
     */
    public int getCurrentMenuItem()
    {
        // Gives -1 when no button is focused.
        return mMenuView.getCurrentMenuItem(); 
    }
    
    /**
     * getCurrentMenuItemImpl
     * 
     * 
     * @return
     */
    public ArrayList<MenuItemImpl> getCurrentMenuItemImpl()
    {
        // One entry per button in row order, each the item that button shows now. Items that have
        // no button of their own are not included.
        return mMenuView.getCurrentMenuItemImpl(); 
    }
    
    /**
     * MenuItemSelectedListener
     * 
     */
    public interface MenuItemSelectedListener
    {
        /**
         * onItemSelected
         * 
         * 
         * @param menuItem
         */
        void onItemSelected(MenuItem menuItem);
    }
    
    /**
     * clear
     * 
     * 
     */
    public void clear()
    {
        // Drops every item and button and returns to the no-focus state.
        mMenuView.clear();
    }
    
    /**
     * getOnClickDisplayItemListener
     * 
     * 
     * @return
     */
    public OnClickDisplayItemListener getOnClickDisplayItemListener()
    {
        return mOnClickDisplayItemListener;
    }

    /**
     * setOnClickDisplayItemListener
     * 
     * 
     * @param listener
     */
    public void setOnClickDisplayItemListener(
            OnClickDisplayItemListener listener)
    {
        // The listener is called with the focused button's item before that button switches to the
        // next item of its group.
        this.mOnClickDisplayItemListener = listener;
    }
    
    /**
     * Content view of the popup: a relative layout with the button row and a highlight image
     * stacked over it. The index of the focused child in the row is its central state. Key events
     * reach it because it is focusable and carries the key listener.
     */
    private final class MenuView extends RelativeLayout
    {
        /**
         * Every item passed to add, in call order. addCurrentMenu does not add to it, and clear
         * empties it. Group cycling searches this list, not the row.
         */
        private ArrayList<MenuItemImpl> mItems = null;
        /**
         * Index among mLayout's children of the focused button, or -1 when none. A value of -1
         * makes the next focus change jump directly and also set the selected background.
         */
        private int mCurrentItemIndex = -1;
        private BitmapDrawable mFocusBackgroundDrawable = null;
        /**
         * Set when the highlight could not be placed because layout was pending, or when items
         * changed; onLayout re-places the highlight and clears the flag.
         */
        private boolean mbNeedLayout = false;
        /**
         * Highlight image drawn over the focused button and slid between buttons by a translate
         * animation.
         */
        private ImageView mFocusAnimView;
        
        /**
         * @param context
         */
        private MenuView(Context context)
        {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
            setOnKeyListener(mKeyListener);
            mItems = new ArrayList<MenuItemImpl>();
            // Assigns the outer popup's row field, so the row exists as soon as the popup
            // constructor has built this view.
            mLayout = new LinearLayout(context);
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLayout.setGravity(Gravity.CENTER);
            // The row takes exactly the option bitmap's pixel size, so its size does not grow with
            // the number of buttons.
            mLayout.setLayoutParams(new RelativeLayout.LayoutParams(mMenuOptionBg.getBitmap().getWidth(), mMenuOptionBg
                    .getBitmap().getHeight()));
            mLayout.setBackgroundDrawable(mMenuOptionBg);
            setGravity(Gravity.CENTER);
            
            mFocusAnimView = new ImageView(mContext);
            mFocusAnimView.setBackgroundResource(R.drawable.focus_image2);
            mFocusAnimView.setScaleType(ImageView.ScaleType.CENTER);
            // The highlight box is 220 by 94 pixels. showFocusBackgroundAt reads these same width
            // and height values to centre it on a button.
            LayoutParams p = new RelativeLayout.LayoutParams(220, 94);
            mFocusBackgroundDrawable = (BitmapDrawable) context.getResources()
                    .getDrawable(R.drawable.ip_menu_item_fouces_bg);
            mFocusAnimView.setLayoutParams(p);
            // Hidden until a button position can be computed after layout.
            mFocusAnimView.setVisibility(View.GONE);
            
            // The row is added first and the highlight second, so the highlight is drawn above the
            // buttons.
            addView(mLayout);
            addView(mFocusAnimView, p);
            
        }
        
        /**
         * add
         * 
         * @param id
         * @param selectType
         * @param iconresId
         * @param groupId
         * @param order
         * @param title
         * @return
         */
        public MenuItem add(int id, Object selectType, int iconresId,
                int groupId, int order, String title)
        {
            MenuItemImpl item = new MenuItemImpl(mContext, id, selectType, iconresId,
                    groupId, order, title);
            // Recorded before its button is placed, so cycling can reach the item even when it
            // gets no button. Example, all in group 1: adding A with order 2 gives row [A]; adding
            // B with order 1 replaces A, giving [B]; adding C with order 3 adds no button, leaving
            // [B] with mItems holding A, B and C.
            mItems.add(item);
            addViewByFilterGroudId(item);
            // The first item after construction or clear takes focus at index 0, set directly
            // because there is no old button to slide from.
            if (mCurrentItemIndex == -1)
            {
                changeFocusItem(0);
            }
            // Makes the next onLayout re-place the highlight, since a new or removed button shifts
            // the others.
            mbNeedLayout = true;
            return item;
        }
        
        /**
         * addCurrentMenu
         * 
         * 
         * @param list
         */
        public void addCurrentMenu(ArrayList<MenuItemImpl> list)
        {
            // A null list leaves the row unchanged.
            if (mLayout == null || list == null)
            {
                return;
            }
            // Old buttons are dropped but mCurrentItemIndex is kept, so whichever new button lands
            // at that index is treated as focused.
            mLayout.removeAllViews();
            int mSize = list.size();
            for (int i = 0; i < mSize; i++)
            {
                MenuItemImpl item = list.get(i);
                mButtonLayout = mInflater.inflate(R.layout.ip_menu_button_layout, null);
                ImageView imageView = (ImageView) mButtonLayout.findViewById(R.id.menu_btn_image);
                TextView textView = (TextView) mButtonLayout.findViewById(R.id.menu_btn_tital);
                imageView.setImageDrawable(item.getIcon());
                textView.setText(item.getTitle());
                mButtonLayout.setTag(item);
                if(mMenuButtonNormalBg != null)
                {
                    mButtonLayout.setBackgroundDrawable(mMenuButtonNormalBg);
                }
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                p.gravity = Gravity.CENTER;
                p.leftMargin = mMenuButtonGap;
                mLayout.addView(mButtonLayout, p);
                mButtonLayout.setOnTouchListener(mTouchListener);
                // Only the button at the kept focus index gets the selected background; all others
                // keep the normal one set just above.
                if(i == mCurrentItemIndex)
                {
                    if(mMenuButtonSelectedBg != null)
                    {
                        mButtonLayout.setBackgroundDrawable(mMenuButtonSelectedBg);
                    }
                }
            }
            
            // If nothing was focused, index 0 gets focus, provided the list was not empty.
            if (mCurrentItemIndex == -1)
            {
                changeFocusItem(0);
            }
            mbNeedLayout = true;
        }
        
        /**
         * addViewByFilterGroudId
         * 
         * 
         * @param menuItemImpl
         */
        public void addViewByFilterGroudId(MenuItemImpl menuItemImpl)
        {
            // Adds a button for the item only if no button of its group is shown yet, or if the
            // item's order is lower than the order of the shown group item.
            if (mLayout == null)
            {
                return;
            }
            mButtonLayout = mInflater.inflate(R.layout.ip_menu_button_layout, null);
            ImageView imageView = (ImageView) mButtonLayout.findViewById(R.id.menu_btn_image);
            TextView textView = (TextView) mButtonLayout.findViewById(R.id.menu_btn_tital);
            imageView.setImageDrawable(menuItemImpl.getIcon());
            textView.setText(menuItemImpl.getTitle());
            mButtonLayout.setTag(menuItemImpl);
            if(mMenuButtonNormalBg != null)
            {
                mButtonLayout.setBackgroundDrawable(mMenuButtonNormalBg);
            }
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.CENTER;
            p.leftMargin = mMenuButtonGap;
            int mChildCount = mLayout.getChildCount();
            // An empty row always takes the new button.
            if(mChildCount == 0)
            {
                mLayout.addView(mButtonLayout, p);
            }
            else if(mChildCount > 0)
            {
                boolean bInsert =  false;
                MenuItemImpl menuItem = null;
                for(int i = 0 ; i< mChildCount; i++)
                {
                    menuItem = (MenuItemImpl)mLayout.getChildAt(i).getTag();
                    // A matching group marks the item as handled even when its order is not lower,
                    // in which case no button is added at all.
                    if(menuItemImpl.getGroupId() == menuItem.getGroupId())
                    {
                        bInsert = true;
                        if(menuItemImpl.getOrder() < menuItem.getOrder())
                        {
                            // The replaced button is removed and the new one is appended at the
                            // end of the row, so a group's button can move to a new position.
                            mLayout.removeView(mLayout.getChildAt(i));
                            mLayout.addView(mButtonLayout, p);
                        }
                    }
                }
                // An item from a group not yet shown gets its own button at the end of the row.
                if(!bInsert)
                {
                    mLayout.addView(mButtonLayout, p);
                }
            }
            // Only the touch listener is attached here; key handling stays on the inner view.
            mButtonLayout.setOnTouchListener(mTouchListener);
        }
        
        
        /**
         * clear
         * 
         * 
         */
        public void clear()
        {
            // Also hides the highlight and resets the index to -1, so the next add or
            // addCurrentMenu sets focus on index 0 without animation.
            mFocusAnimView.setVisibility(View.GONE);
            mCurrentItemIndex = -1;
            mItems.clear();
            mLayout.removeAllViews();
            mbNeedLayout = true;
            requestLayout();
        }
        
        private void clickFocusItem()
        {
            // Does nothing when the index does not name an existing button.
            if(mCurrentItemIndex < 0 || mCurrentItemIndex >= mLayout.getChildCount())
            {
                return;
            }
            View currentView = mLayout.getChildAt(mCurrentItemIndex);
            // The tag is the item the button shows at this moment, which may differ from the item
            // that first created the button.
            MenuItemImpl menuItem = (MenuItemImpl)currentView.getTag();
            if (mOnClickDisplayItemListener != null)
            {
                mOnClickDisplayItemListener.onClickItem(menuItem);
            }
        }
        
        /**
         * 
         * SortByOrder descript
         * 
         *
         */
        private class SortByOrder implements Comparator<MenuItemImpl>
        {
            /**
             * compare
             * 
             * 
             * @param lhs
             * @param rhs
             * @return
             */
            @Override
            public int compare(MenuItemImpl lhs, MenuItemImpl rhs)
            {
                MenuItemImpl m1 = lhs;
                MenuItemImpl m2 = rhs;
                return m1.getOrder() < m2.getOrder() ? -1 : 0;
            }
        }
        
        /**
         * changeItemMenu
         * 
         * 
         */
        protected void changeItemMenu()
        {
            // Switches the focused button to the next item of its own group from mItems, wrapping
            // to the first item after the last. It does nothing on an empty row.
            if(mLayout == null || mLayout.getChildCount() == 0)
            {
                return;
            }
            ArrayList<MenuItemImpl> tempMenuItems = new ArrayList<MenuItemImpl>();
            // Expects mCurrentItemIndex to name an existing button.
            View currentView = mLayout.getChildAt(mCurrentItemIndex);
            MenuItemImpl currentItemImpl = (MenuItemImpl)currentView.getTag();
            for(MenuItemImpl itemImpl: mItems)
            {
                if(itemImpl.getGroupId() == currentItemImpl.getGroupId())
                {
                    tempMenuItems.add(itemImpl);
                }
            }
            Collections.sort(tempMenuItems, new SortByOrder());
            
            MenuItemImpl nextItemImpl = null;
            int size = tempMenuItems.size();
            MenuItemImpl itemImpl = null;
            // Example: with the group's items at orders 1, 2 and 3 in the sorted list, a button
            // showing 2 sees 2 as equal (provisionally the first item), then 3 as greater, and
            // stops on 3. A button showing 3 finds no greater order and keeps the first item,
            // order 1.
            for(int i = 0 ; i < size ; i++)
            {
                itemImpl = tempMenuItems.get(i);
                if(itemImpl.getOrder() > currentItemImpl.getOrder())
                {
                    nextItemImpl = itemImpl;
                    break;
                }
                else if(itemImpl.getOrder() == currentItemImpl.getOrder())
                {
                    nextItemImpl = tempMenuItems.get(0);
                }
            }
            
            // Stays null when no item of the group has an order equal to or above the one shown,
            // for example an item given by addCurrentMenu that is not in mItems. The button then
            // keeps its item.
            if(nextItemImpl != null)
            {
                ImageView imageView = (ImageView) currentView.findViewById(R.id.menu_btn_image);
                TextView textView = (TextView) currentView.findViewById(R.id.menu_btn_tital);
                imageView.setImageDrawable(nextItemImpl.getIcon());
                textView.setText(nextItemImpl.getTitle());
                // Only the icon, title and tag change. The button keeps its place and focus, and
                // mItems is not altered.
                currentView.setTag(nextItemImpl);
            }
            
            
        }
        
        private OnTouchListener mTouchListener = new OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // The down event is consumed so that this view also receives the matching up
                // event.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    return true;
                }   
                else if (MotionEvent.ACTION_UP == event.getAction())
                {
                    // Finds the row index of the touched view, matching either a button or a
                    // direct child of one; the index stays -1 if neither matches.
                    int index = -1;
                    int count = mLayout.getChildCount();
                    for (int i = 0; i < count; i++)
                    {
                        View v = mLayout.getChildAt(i);
                        if (v == view)
                        {
                            index = i;
                            break;
                        }
                        else if (v instanceof ViewGroup)
                        {
                            boolean findOk = false;
                            ViewGroup vg = (ViewGroup) v;
                            int vgCount = vg.getChildCount();
                            for (int it = 0; it < vgCount; it++)
                            {
                                if (vg.getChildAt(it) == view)
                                {
                                    findOk = true;
                                    break;
                                }
                            }
                            
                            if (findOk)
                            {
                                index = i;
                                break;
                            }
                        }
                    }
                    
                    // The order matters: focus moves to the touched button without animation, the
                    // popup hides, and only then is the click reported and the button cycled. The
                    // listener therefore sees the item shown at the moment of the touch.
                    setCurrentFocusItem(index);
                    hide();
                    clickFocusItem();
                    changeItemMenu();
                }
                // Every touch on a button is consumed, whatever its action.
                return true;
            }
        };
        
        private OnKeyListener mKeyListener = new OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean bUsed = false;
                switch (keyCode)
                {
                    // Volume keys are handled whether or not the menu is showing, on key down. The
                    // key is consumed, so it is not passed on.
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    {
                        if (event.getAction() != KeyEvent.ACTION_DOWN)
                        {
                            bUsed = true;
                            break;
                        }
                        if (mAudioManager == null)
                        {
                            Log.D(TAG, "audioManager == null, create a AudioManager object");
                            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                        }
                        // Raises the music stream by one step and shows the system volume
                        // indicator.
                        mAudioManager.adjustStreamVolume(
                                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_SHOW_UI);
                        // The listener is told only after the volume has already been changed.
                        if (mVolumeKeyListener != null)
                        {
                            Log.D(TAG, "DLNAMenu report the volume to sender");
                            mVolumeKeyListener.reportVolumeToSender();
                        }
                        bUsed = true;
                    }
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                    {
                        if (event.getAction() != KeyEvent.ACTION_DOWN)
                        {
                            bUsed = true;
                            break;
                        }
                        if (mAudioManager == null)
                        {
                            Log.D(TAG, "mAudioManager == null, create a AudioManager object");
                            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                        }
                        // Lowers the music stream by one step and shows the system volume
                        // indicator.
                        mAudioManager.adjustStreamVolume(
                                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                                AudioManager.FLAG_SHOW_UI);
                        if (mVolumeKeyListener != null)
                        {
                            Log.D(TAG, "DLNAMenu report the volume to sender");
                            mVolumeKeyListener.reportVolumeToSender();
                        }
                        bUsed = true;
                    }
                        break;
                    default:
                    {
                        // Other keys act only while the popup shows: menu, enter and center on
                        // release, left and right on press.
                        if (isShowing())
                        {
                            if (event.getAction() == KeyEvent.ACTION_UP)
                            {
                                // Intercept to remote control's Menu Key Action
                                if (keyCode == KeyEvent.KEYCODE_MENU)
                                {
                                    hide();
                                    bUsed = true;
                                }
                                else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                                {
                                    // Enter or center restarts the full countdown, then reports
                                    // and cycles the focused button; unlike a touch, the menu
                                    // stays open.
                                    mHandler.removeMessages(MSG_UI_DISMISS);
                                    mHandler.sendEmptyMessageDelayed(MSG_UI_DISMISS, DISMISS_TIME);
                                    clickFocusItem();
                                    changeItemMenu();
                                    bUsed = true;
                                }
                            }
                            else if (event.getAction() == KeyEvent.ACTION_DOWN)
                            {
                                if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                                {
                                    // Focus stops at the ends of the row instead of wrapping, and
                                    // the key is consumed either way, so the countdown is not
                                    // restarted.
                                    if(mCurrentItemIndex > 0)
                                    {
                                        changeFocusItem(mCurrentItemIndex - 1);
                                    }
                                    bUsed = true;
                                }
                                else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                                {   
                                    if(mCurrentItemIndex < (mLayout.getChildCount() - 1 ))
                                    {
                                        changeFocusItem(mCurrentItemIndex + 1);
                                    }
                                    bUsed = true;
                                }
                            }
                        }
                        
                        // unhandled keys restart the auto-dismiss timer
                        if (!bUsed)
                        {
                            dismissDelay();
                        }
                        break;
                    }
                }
                
                // Returning false lets keys this listener did not use go on to other handlers.
                return bUsed;
            }
        };

        private void changeFocusItem(int newIdx)
        {
            // Ignores the index already focused and any index outside the row. With no valid
            // current focus there is no start point to slide from, so focus is set directly;
            // otherwise the highlight slides.
            if (mCurrentItemIndex == newIdx || newIdx < 0
                    || newIdx >= mLayout.getChildCount())
            {
                return;
            }
            if (mCurrentItemIndex < 0 || mCurrentItemIndex >= mLayout.getChildCount())
            {
                setCurrentFocusItem(newIdx);
            }
            else
            {
                // Moving animation
                setCurrentFocusItemByAnim(newIdx);
            }
        }
        
        private void setCurrentFocusItemByAnim(int newIdx)
        {
            // Cancels a slide still running, so rapid repeated moves start from the settled
            // positions.
            mFocusAnimView.clearAnimation();
            View currentView = mLayout.getChildAt(mCurrentItemIndex);
            View newView = mLayout.getChildAt(newIdx);
            
            showFocusBackgroundAt(mCurrentItemIndex);

            // Offsets are measured in the row's coordinates. Moving from a button with left 100 to
            // one with left 300 gives xoffset 200 and, in a single row, yoffset 0.
            int xoffset = newView.getLeft() - currentView.getLeft();
            int yoffset = newView.getTop() - currentView.getTop();
            
            // The index must change before the second placement and before the end-of-animation
            // callback reads it.
            mCurrentItemIndex = newIdx;
            
            showFocusBackgroundAt(mCurrentItemIndex);
            
            // The highlight is already placed over the new button, so in the example the animation
            // starts 200 pixels to its left and slides to zero offset in 300 ms, appearing to
            // travel from the old button.
            TranslateAnimation focusAnimation = new TranslateAnimation(
                    -xoffset, 0, -yoffset, 0);
            focusAnimation.setDuration(300);
            focusAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                
                @Override
                public void onAnimationStart(Animation animation)
                {
                }
                
                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }
                
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // Listeners hear of the focus change only after the slide ends, and are given
                    // the id of the item on the newly focused button.
                    View focusedView = mLayout.getChildAt(mCurrentItemIndex);
                    if (mOnMenuListener != null && focusedView != null)
                    {
                        int id = ((MenuItemImpl) focusedView.getTag()).getItemId();
                        mOnMenuListener.onItemFocusChanged(id);
                    }
                }
            });
            
            mFocusAnimView.startAnimation(focusAnimation);
        }
        
        private void changeMenuButtonBg(int newIndex)
        {
            if(mLayout == null || mMenuButtonSelectedBg == null)
            {
                return;
            }
            int childCount = mLayout.getChildCount();
            for(int i = 0 ;i <childCount ; i++)
            {
                View childView = mLayout.getChildAt(i);
                if(newIndex == i)
                {
                    childView.setBackgroundDrawable(mMenuButtonSelectedBg);
                }
                else
                {
                    childView.setBackgroundDrawable(mMenuButtonNormalBg);
                }
            }
            
        }
        
        /**
         * setCurrentFocusItem
         * 
         * 
         * @param newIdx
         */
        private void setCurrentFocusItem(int newIdx)
        {
            // The highlight is placed before the index is updated, so showFocusBackgroundAt still
            // sees the old index. When that was -1, the new button also gets the selected
            // background.
            showFocusBackgroundAt(newIdx);
            mCurrentItemIndex = newIdx;
        }
        
        private void showFocusBackgroundAt(int index)
        {
            Log.D(TAG, "showFocusBackgroundAt:" + index);
            // A negative index or an empty row hides the highlight.
            if (index < 0 || mLayout.getChildCount() <= 0)
            {
                mFocusAnimView.setVisibility(View.GONE);
                return;
            }
            // Only while no button is focused does the target button get the selected background;
            // later moves leave button backgrounds untouched.
            if(mCurrentItemIndex == -1 && mMenuButtonSelectedBg != null)
            {
                View currentView = mLayout.getChildAt(index);
                currentView.setBackgroundDrawable(mMenuButtonSelectedBg);
            }
            
            // Child bounds are only valid after layout. If the row has a layout pending, the
            // highlight is hidden and the flag makes onLayout try again.
            if (!mLayout.isLayoutRequested())
            {
                View currentView = mLayout.getChildAt(index);
                if (currentView != null)
                {
                    // The cast holds because the highlight was added with RelativeLayout params in
                    // the constructor.
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mFocusAnimView
                            .getLayoutParams();
                    // Centres the highlight box on the button. A button with left 40 and width 180
                    // gives a left margin of 40 + (180 - 220) / 2 = 20.
                    p.leftMargin = currentView.getLeft()
                            + (currentView.getWidth() - p.width) / 2;
                    p.topMargin = currentView.getTop()
                            + (currentView.getHeight() - p.height) / 2;
                    mFocusAnimView.setLayoutParams(p);
                    mFocusAnimView.setVisibility(View.VISIBLE);
                }
                else
                {
                    mFocusAnimView.setVisibility(View.GONE);
                }
            }
            else
            {
                // waitting for re-layout
                mbNeedLayout = true;
                mFocusAnimView.setVisibility(View.GONE);
            }
        }
        
        /**
         * getCurrentMenuItem
         * 
         * 
         * @return
         */
        public int getCurrentMenuItem()
        {
            // Gives -1 when no button is focused, matching getCurrentMenuItem on the popup.
            if (mCurrentItemIndex < 0 || mCurrentItemIndex >= mLayout.getChildCount())
            {
                return -1;
            }

            return ((MenuItemImpl) mLayout.getChildAt(mCurrentItemIndex).getTag()).getItemId();
        }
        
        /**
         * getCurrentMenuItemImpl
         * 
         * 
         * @return
         */
        public ArrayList<MenuItemImpl> getCurrentMenuItemImpl()
        {
            ArrayList<MenuItemImpl> menuItems = new ArrayList<MenuItemImpl>();
            if (mLayout == null)
            {
                return menuItems;
            }
            int cCount = mLayout.getChildCount();
            MenuItemImpl itemImpl = null;
            for(int i = 0 ; i < cCount ; i++)
            {
                itemImpl = (MenuItemImpl) mLayout.getChildAt(i).getTag();
                menuItems.add(itemImpl);
            }
            return menuItems;
        }
        
        /**
         * setCurrentMenuItem
         * 
         * 
         * @param id
         */
        public void setCurrentMenuItem(int id)
        {
            // The first matching button wins. With no match, focus stays as it was. Focus moves
            // without animation and without telling the focus listener.
            int size = mLayout.getChildCount();
            for (int i = 0; i < size; i++)
            {
                if (((MenuItemImpl) mLayout.getChildAt(i).getTag()).getItemId() == id)
                {
                    setCurrentFocusItem(i);
                    break;
                }
            }
        }
        
        @Override
        protected void onLayout(boolean changed, int left, int top, int right,
                int bottom)
        {
            Log.D(TAG, "onLayout: changed:" + changed + ", mbNeedLayout:"
                    + mbNeedLayout);
            // The superclass lays out the children first, so the button bounds that
            // showFocusBackgroundAt reads are current.
            super.onLayout(changed, left, top, right, bottom);
            
            // Re-places the highlight after any change of this view's bounds and after any step
            // that set mbNeedLayout.
            if (changed || mbNeedLayout)
            {
                showFocusBackgroundAt(mCurrentItemIndex);
                mbNeedLayout = false;
            }
        }
    }
    
    /**
     * setVolumeKeyListener
     * @param l VolumeKeyListener l
     */
    public void setVolumeKeyListener(VolumeKeyListener l)
    {
        Log.D(TAG, "setVolumeKeyListener()");
        mVolumeKeyListener = l;
    }
    
    /**
     * getBottomY
     * @return int
     */
    public int getBottomY()
    {
        return mBottomY;
    }

    /**
     * setBottomY
     * @param bottomY int
     */
    public void setBottomY(int bottomY)
    {
        // Takes effect on the next show; a popup already showing is not moved.
        this.mBottomY = bottomY;
    }

    /**
     * getBottomX
     * @return int
     */
    public int getBottomX()
    {
        return mBottomX;
    }

    /**
     * setBottomX
     * @param bottomX int
     */
    public void setBottomX(int bottomX)
    {
        this.mBottomX = bottomX;
    }

    /**
     * getMenuOptionBg
     * @return BitmapDrawable
     */
    public BitmapDrawable getMenuOptionBg()
    {
        return mMenuOptionBg;
    }

    /**
     * setMenuOptionBg
     * @param menuOptionBg BitmapDrawable
     */
    public void setMenuOptionBg(BitmapDrawable menuOptionBg)
    {
        // Changes only the row's background; the row keeps the size taken from the original option
        // bitmap.
        if(mLayout != null)
        {
            mLayout.setBackgroundDrawable(menuOptionBg); 
        }
    }

    /**
     * getMenuButtonSelectedBg
     * @return BitmapDrawable
     */
    public BitmapDrawable getMenuButtonSelectedBg()
    {
        return mMenuButtonSelectedBg;
    }

    /**
     * setMenuButtonSelectedBg
     * @param menuButtonSelectedBg BitmapDrawable
     */
    public void setMenuButtonSelectedBg(BitmapDrawable menuButtonSelectedBg)
    {
        // Affects buttons styled after this call, such as those of the next addCurrentMenu or a
        // first focus.
        this.mMenuButtonSelectedBg = menuButtonSelectedBg;
    }

    /**
     * getMenuButtonNormalBg
     * @return BitmapDrawable
     */
    public BitmapDrawable getMenuButtonNormalBg()
    {
        return mMenuButtonNormalBg;
    }

    /**
     * setMenuButtonNormalBg
     * @param menuButtonNormalBg BitmapDrawable
     */
    public void setMenuButtonNormalBg(BitmapDrawable menuButtonNormalBg)
    {
        // Affects buttons built after this call; buttons already in the row keep their background.
        this.mMenuButtonNormalBg = menuButtonNormalBg;
    }
    
    
    /**
     * 
     * VolumeKeyListener descript
     * 
     *
     */
    public interface VolumeKeyListener
    {
        /** 
         * Report volume key operation to the sender
         */
        public void reportVolumeToSender();
    }
    
    /**
     * setMenuBackgroundColor
     * @param color 
     */
    public void setMenuBackgroundColor(int color)
    {
        if(mLayoutContainer !=null)
        {
            mLayoutContainer.setBackgroundColor(color);
        }
    }
    
    private class UIHandler extends Handler
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Acts only on the dismiss code; other message codes are ignored.
            switch (msg.what)
            {
                case MSG_UI_DISMISS:
                    hide();
                    break;
            }
        }
    }
    
    private MenuItemSelectedListener mMenuItemSelectedListener = new MenuItemSelectedListener()
    {
        @Override
        public void onItemSelected(MenuItem menuItem)
        {
            mActivity.onOptionsItemSelected(menuItem);
        }
        
    };
}
