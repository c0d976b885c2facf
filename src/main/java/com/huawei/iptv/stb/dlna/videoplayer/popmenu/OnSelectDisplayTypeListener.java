/*
 * Callback for a chosen display menu entry plus a progress value; onFast passes progress alone.
 */
package com.huawei.iptv.stb.dlna.videoplayer.popmenu;

public interface OnSelectDisplayTypeListener {
    void onSelectType(ENUMLAYOUTDISPLAYTYPE lDType, int progress);
    void onFast(int progress);
}
