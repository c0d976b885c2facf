/*
 * Single callback that hands a clicked MenuItemImpl to its implementer.
 */
package com.huawei.iptv.stb.dlna.imageplayer.ui;

public interface OnClickDisplayItemListener {

    void onClickItem(MenuItemImpl item);

}
