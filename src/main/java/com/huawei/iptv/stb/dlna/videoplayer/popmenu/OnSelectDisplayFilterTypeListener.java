/*
 * Callback that receives the filter type picked from the filter menu.
 */
package com.huawei.iptv.stb.dlna.videoplayer.popmenu;

/**
 * 选中过滤类型菜单监听器
 * 
 */
public interface OnSelectDisplayFilterTypeListener {
    void onSelectType(ENUMLAYOUTDISPLAYFILTERTYPE lDFType);
}
