/*
 * Plain data holder grouping two long values and an int type code, with no behavior.
 */
package com.huawei.iptv.stb.dlna.imageplayer.player.jpeg;

class tag_Section
{
   
    long Size;
    long Data;
    int Type;
}
