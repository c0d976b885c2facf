package com.huawei.iptv.stb.dlna.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * Loads resources by id. Bitmaps of getBitmapById/getDefaultBitmap are kept and shared; one that
 * a caller has recycled is decoded again.
 */
public final class ResLoadUtil {
    private static final SparseArray<Bitmap> BITMAPS = new SparseArray<Bitmap>();

    private ResLoadUtil() {
    }

    public static String getStringById(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static Drawable getDrawableById(Context context, int id) {
        return context.getResources().getDrawable(id);
    }

    public static Bitmap getBitmapById(Context context, int id) {
        synchronized (BITMAPS) {
            Bitmap bitmap = BITMAPS.get(id);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = getBitmapByIdNoCache(context, id);
                BITMAPS.put(id, bitmap);
            }
            return bitmap;
        }
    }

    public static Bitmap getBitmapByIdNoCache(Context context, int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    /**
     * The placeholder drawn until an item's own picture arrives.
     */
    public static Bitmap getDefaultBitmap(Context context, int id) {
        return getBitmapById(context, id);
    }
}
