/*
 * Makes a rounded-corner copy of a bitmap by drawing a rounded-rectangle mask into a new
 * transparent bitmap of the same size, then drawing the source through it.
 */
package com.huawei.iptv.stb.dlna.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers of the lists.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * A copy of the bitmap with its corners rounded to the given radius in pixels.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        // Clearing to transparent keeps the corners outside the mask empty.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        // SRC_IN keeps source pixels only where the mask was drawn, so it must be set after
        // drawRoundRect.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
