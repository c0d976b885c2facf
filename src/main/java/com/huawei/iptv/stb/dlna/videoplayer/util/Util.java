/*
 * Caches display metrics in static fields; getScreenDensity must run first, because ScreenSize is
 * null and ScreenDpi is zero until then.
 */
package com.huawei.iptv.stb.dlna.videoplayer.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class Util
{
    /**
     * Longer side first and shorter side second, in pixels, whatever the orientation.
     */
    public static int[] ScreenSize;
    
    public static int ScreenDpi;
    
    /**
     * 代码区块说明：获取屏幕显示参数并打印
     * 
     * @param context
     * @return
     */
    private static DisplayMetrics getScreenDetail(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels times density, so 1280 px at density 1.5 logs 1920, which is not a dp value.
        float width = dm.widthPixels * dm.density;
        float height = dm.heightPixels * dm.density;
        System.out.println("windowManager.getDefaultDisplay::width dp x height dp ::" + width + " x " + height
                + "---:" + "====dm.density==" + dm.density + "===dm.densityDpi==" + dm.densityDpi);
        return dm;
    }
    
    /**
     * 代码区块说明：获取屏幕参数
     * 
     * @param context 上下文声明
     */
    public static void getScreenDensity(Context context)
    {
        DisplayMetrics dm = getScreenDetail(context);
        ScreenDpi = dm.densityDpi;
        // Max then min, so a portrait 720x1280 screen stores {1280, 720}.
        int mScreenWidth = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        int mScreenHeight = dm.heightPixels < dm.widthPixels ? dm.heightPixels : dm.widthPixels;
        ScreenSize = new int[] {
                mScreenWidth, mScreenHeight
        };
    }
    
}
