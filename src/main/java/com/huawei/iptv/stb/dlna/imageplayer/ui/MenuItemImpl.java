package com.huawei.iptv.stb.dlna.imageplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * One entry of the player menus. Besides the MenuItem fields it carries the select type, the
 * value a menu reports to its listeners when the entry is chosen (an ENUMLAYOUTDISPLAYTYPE or
 * ENUMLAYOUTDISPLAYFILTERTYPE constant). Items of one group are alternatives shown in one place
 * and are cycled by order.
 */
public class MenuItemImpl implements MenuItem
{
    /** context, used to load the icon and string resources */
    protected Context mContext;

    private int mId;

    private Object mSelectType;

    private int mIconResId;

    private Drawable mIcon;

    private int mGroupId;

    private int mOrder;

    private CharSequence mTitle;

    private CharSequence mTitleCondensed;

    private Intent mIntent;

    private char mNumericShortcut;

    private char mAlphabeticShortcut;

    private boolean mCheckable = false;

    private boolean mChecked = false;

    private boolean mVisible = true;

    private boolean mEnabled = true;

    private OnMenuItemClickListener mClickListener;

    private View mActionView;

    private ActionProvider mActionProvider;

    /**
     * MenuItemImpl constructor
     *
     * @param context context
     * @param id item id
     * @param selectType value reported when the item is chosen
     * @param iconResId icon resource, 0 for none
     * @param groupId group of alternatives
     * @param order position in the group
     * @param title title
     */
    public MenuItemImpl(Context context, int id, Object selectType, int iconResId, int groupId, int order,
        String title)
    {
        mContext = context;
        mId = id;
        mSelectType = selectType;
        mIconResId = iconResId;
        mGroupId = groupId;
        mOrder = order;
        mTitle = title;
    }

    /**
     * @return the value reported to the menu listeners
     */
    public Object getSelectType()
    {
        return mSelectType;
    }

    @Override
    public int getItemId()
    {
        return mId;
    }

    @Override
    public int getGroupId()
    {
        return mGroupId;
    }

    @Override
    public int getOrder()
    {
        return mOrder;
    }

    @Override
    public MenuItem setTitle(CharSequence title)
    {
        mTitle = title;
        return this;
    }

    @Override
    public MenuItem setTitle(int title)
    {
        return setTitle(mContext.getResources().getString(title));
    }

    @Override
    public CharSequence getTitle()
    {
        return mTitle;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title)
    {
        mTitleCondensed = title;
        return this;
    }

    @Override
    public CharSequence getTitleCondensed()
    {
        return mTitleCondensed != null ? mTitleCondensed : mTitle;
    }

    @Override
    public MenuItem setIcon(Drawable icon)
    {
        mIcon = icon;
        mIconResId = 0;
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes)
    {
        mIcon = null;
        mIconResId = iconRes;
        return this;
    }

    /**
     * The icon resource is loaded on first use; an item without icon returns null.
     */
    @Override
    public Drawable getIcon()
    {
        if (mIcon == null && mIconResId != 0)
        {
            mIcon = mContext.getResources().getDrawable(mIconResId);
        }
        return mIcon;
    }

    @Override
    public MenuItem setIntent(Intent intent)
    {
        mIntent = intent;
        return this;
    }

    @Override
    public Intent getIntent()
    {
        return mIntent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar)
    {
        mNumericShortcut = numericChar;
        mAlphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar)
    {
        mNumericShortcut = numericChar;
        return this;
    }

    @Override
    public char getNumericShortcut()
    {
        return mNumericShortcut;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar)
    {
        mAlphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public char getAlphabeticShortcut()
    {
        return mAlphabeticShortcut;
    }

    @Override
    public MenuItem setCheckable(boolean checkable)
    {
        mCheckable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable()
    {
        return mCheckable;
    }

    @Override
    public MenuItem setChecked(boolean checked)
    {
        mChecked = checked;
        return this;
    }

    @Override
    public boolean isChecked()
    {
        return mChecked;
    }

    @Override
    public MenuItem setVisible(boolean visible)
    {
        mVisible = visible;
        return this;
    }

    @Override
    public boolean isVisible()
    {
        return mVisible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled)
    {
        mEnabled = enabled;
        return this;
    }

    @Override
    public boolean isEnabled()
    {
        return mEnabled;
    }

    /** The player menus have no sub menus. */
    @Override
    public boolean hasSubMenu()
    {
        return false;
    }

    @Override
    public SubMenu getSubMenu()
    {
        return null;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener)
    {
        mClickListener = menuItemClickListener;
        return this;
    }

    @Override
    public ContextMenuInfo getMenuInfo()
    {
        return null;
    }

    /** The player menus have no action bar, so the action settings are ignored. */
    @Override
    public void setShowAsAction(int actionEnum)
    {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum)
    {
        return this;
    }

    @Override
    public MenuItem setActionView(View view)
    {
        mActionView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(int resId)
    {
        mActionView = LayoutInflater.from(mContext).inflate(resId, null);
        return this;
    }

    @Override
    public View getActionView()
    {
        return mActionView;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider)
    {
        mActionProvider = actionProvider;
        return this;
    }

    @Override
    public ActionProvider getActionProvider()
    {
        return mActionProvider;
    }

    @Override
    public boolean expandActionView()
    {
        return false;
    }

    @Override
    public boolean collapseActionView()
    {
        return false;
    }

    @Override
    public boolean isActionViewExpanded()
    {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener)
    {
        return this;
    }
}
