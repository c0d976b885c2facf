package com.huawei.iptv.stb.dlna.imageplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

/**
 * Image switcher of the image player, showing one picture and sliding to the next.
 */
public class DLNAImageSwitcher extends ImageSwitcher
{
    public DLNAImageSwitcher(Context context)
    {
        super(context);
    }

    public DLNAImageSwitcher(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Told when the player's menu closes, so that the slide show goes on.
     */
    public interface DLNAImageSwitcherListenerInterface
    {
        void setAutoPlay();
    }
}
