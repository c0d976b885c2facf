/*
 * Reports a chosen ENUMLAYOUTDISPLAYTYPE, or through onFast the 1-based picture index that
 * FastBrowserImageDialog confirmed.
 */
package com.huawei.iptv.stb.dlna.imageplayer.ui;

import com.huawei.iptv.stb.dlna.ui.common.ENUMLAYOUTDISPLAYTYPE;

public interface OnSelectDisplayTypeListener {
    
    void onSelectType(final ENUMLAYOUTDISPLAYTYPE type);
    
    
    void onFast(int picIndex);
}
