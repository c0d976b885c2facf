package com.huawei.stb.wocloud.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Picture helpers of the account centre.
 */
public class ImageHelper {

    /**
     * The reflection of a tile, to show in its own view under the tile: the bottom part of the
     * picture (fraction of its height, 0..1) turned upside down, fading out downwards.
     */
    public static Bitmap createReflection(Bitmap original, float fraction) {
        int width = original.getWidth();
        int height = original.getHeight();
        int reflectionHeight = Math.max(1, Math.min(height, Math.round(height * fraction)));

        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        Bitmap reflection = Bitmap.createBitmap(original, 0, height - reflectionHeight, width,
                reflectionHeight, matrix, false);

        Bitmap result = Bitmap.createBitmap(width, reflectionHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(reflection, 0, 0, null);

        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 0, reflectionHeight, 0x70FFFFFF, 0x00FFFFFF,
                Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, width, reflectionHeight, paint);
        if (reflection != original) {
            reflection.recycle();
        }
        return result;
    }
}
