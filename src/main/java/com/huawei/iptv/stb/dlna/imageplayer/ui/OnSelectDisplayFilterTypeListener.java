/*
 * Single callback that reports a chosen ENUMLAYOUTDISPLAYFILTERTYPE value to its implementer.
 */
package com.huawei.iptv.stb.dlna.imageplayer.ui;

import com.huawei.iptv.stb.dlna.ui.common.ENUMLAYOUTDISPLAYFILTERTYPE;

public interface OnSelectDisplayFilterTypeListener {
    
    void onSelectType(final ENUMLAYOUTDISPLAYFILTERTYPE type);

}
