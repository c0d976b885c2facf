package com.huawei.iptv.stb.dlna.videoplayer.widget;

import android.content.Context;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.imageplayer.ui.MenuItemImpl;

/**
 * Entry of DLNAMenu: an icon with an optional text, shown in the TextView the menu binds to it.
 * The text is the item's title.
 */
public class DLNAMenuItemImpl extends MenuItemImpl {

    private TextView mTextView;

    public DLNAMenuItemImpl(Context context, int id, int iconResId) {
        super(context, id, null, iconResId, 0, 0, null);
    }

    public DLNAMenuItemImpl(Context context, int id, int iconResId, int textResId) {
        this(context, id, iconResId);
        setText(textResId);
    }

    /**
     * textResId -1 means no text resource: the text is given as a string.
     */
    public DLNAMenuItemImpl(Context context, int id, int iconResId, int textResId, String text) {
        this(context, id, iconResId);
        if (textResId != -1) {
            setText(textResId);
        } else {
            setText(text);
        }
    }

    public void setText(int textResId) {
        setTitle(textResId);
    }

    public void setText(String text) {
        setTitle(text);
    }

    public CharSequence getText() {
        return getTitle();
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    /** shows the text resource in the bound TextView, if any */
    public void changeTextViewValue(int textResId) {
        if (mTextView != null) {
            mTextView.setText(textResId);
        }
    }

    public void changeTextViewValue(String text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }
}
