/*
 * Drawing helpers on Android's Canvas. DrawText wraps a string into a centred StaticLayout and,
 * when it needs more lines than allowed, clips the overflow and paints an ellipsis at the end of
 * the last kept line. getTextRec measures a string's bounds, and createReflectedImage builds a
 * faded, upside-down copy of the lower half of a bitmap. Each method works only on the canvas,
 * paint or bitmap it is given and keeps no state between calls.
 */
package com.huawei.iptv.stb.dlna.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class CanvasUtil {
    /**
     * 在Canvas画布上绘制文字的换行处理
     * @param canvas   给定画布
     * @param argb     给定颜色
     * @param textSize 文字size
     * @param strtext  操作字符串
     * @param lines    行数
     * @param maxLenOfSingleLine 每行文字最大长度
     */
    public static boolean DrawText(Canvas canvas, int argb, int textSize, String strtext, int lines, int maxLenOfSingleLine)
    {
        // Returns false without drawing for a null canvas, empty text, or a non-positive line
        // limit or text size.
        if ((lines <= 0) || (canvas == null) || (StringUtils.isEmpty(strtext))) {
            return false;
        }
        
        if (textSize <= 0) {
            return false;
        }
        
        TextPaint tp = new TextPaint();
        tp.setColor(argb);
        tp.setTextSize(textSize);
        
        //String备份
        String text = new String(strtext);

        
        // Wraps to maxLenOfSingleLine pixels per line, centred, with no extra line spacing; the
        // layout is drawn at the canvas's current origin, so the caller positions it by
        // translating first.
        StaticLayout layout = new StaticLayout(text, 
                tp, maxLenOfSingleLine, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);

        Rect bounds = new Rect();
        
        int line = layout.getLineCount();
        
        
        if (line > lines) {
            // Bounds of the last line that may be shown; they are only filled when the text
            // overflows.
            layout.getLineBounds(lines - 1, bounds);
        }
        
        // Draws the wrapped lines up to the limit, leaving the end of the last allowed line free.
        canvas.save();
        // The first clip keeps only the area from the origin down to that line's bottom, hiding
        // later lines; the second cuts a textSize-wide square from the line's right end, so no
        // text is drawn under the ellipsis.
        if (line > lines) {
            canvas.clipRect(0, 0, bounds.right, bounds.bottom);
            canvas.clipRect(bounds.right - textSize, bounds.top, bounds.right, bounds.bottom, Region.Op.DIFFERENCE);
        }
        layout.draw(canvas);
        // Restoring removes both clips, so they do not affect the caller's later drawing.
        canvas.restore();
        
        if (line > lines) {
            // A square of textSize width is clipped at the right end of the last allowed line. An
            // ellipsis is then drawn from there with its baseline at half the line height.
            int ileft = bounds.right - textSize;
            int iHeight = bounds.bottom - bounds.top;
            canvas.save();
            canvas.clipRect(ileft, bounds.top, 
                    bounds.right, bounds.bottom);
            // Example: with textSize 20 and line bounds right 300, top 48, bottom 72, the ellipsis
            // is clipped to x 280..300 and drawn with its baseline at y 60.
            canvas.translate((bounds.right - textSize), bounds.top);
            canvas.drawText("...", 0, iHeight / 2, tp);
            
            canvas.restore();
        }
        
        return true;
    }
    
    public static boolean DrawText_V1(Canvas canvas, int argb, int textSize, String strtext, int lines, int maxLenOfSingleLine)
    {
        Paint paint = new Paint();
        
        canvas.drawText(strtext, 0, 0, paint);
        
        return true;
    }
    
    /**
     * 取Text的输出区域
     */
    public static Rect getTextRec(String strtext, Paint paint, float textSize)
    {
        Rect rect = new Rect();
        
        if ((null == paint) || (null == strtext))
        {
            return rect;
        }
        
        // Sets the size and a white colour on the caller's paint before measuring, so the paint
        // keeps both afterwards; null text or paint returns an empty rect.
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.getTextBounds(strtext, 0, strtext.length(), rect);
        return rect;
    }
    
    /**
     * 取Text的输出区域
     */
    public static Rect getTextRec(String strtext, Paint paint)
    {
        Rect rect = new Rect();
        
        if ((null == paint) || (null == strtext))
        {
            return rect;
        }
        
        // Measures with the paint's current size, though the colour is still set to white.
        float textSize = paint.getTextSize();
        
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.getTextBounds(strtext, 0, strtext.length(), rect);
        return rect;
    }

    
    /**
     * 创建图像倒影
     */
    public static Bitmap createReflectedImage(Bitmap originalImage) throws Exception {

        if (originalImage == null) {
            return null;
        }
        
        final int reflectionGap = 2;

        int width = originalImage.getWidth();
        int height = originalImage.getHeight();

        Matrix matrix = new Matrix();
        // Flipping vertically turns the cut-out lower half upside down.
        matrix.preScale(1, -1);

        Bitmap reflectionImage = null;
        try {
            // Takes height/2 rows starting at row height/2; for an odd height such as 201 that is
            // rows 100..199, and the last row is left out.
            reflectionImage = Bitmap.createBitmap(originalImage, 0, height / 2, width, height / 2, matrix, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Bitmap bitmapWithReflection = null;
        try {
            // Example: a 100x200 source gives a 100x100 reflection and a 100x298 result; only the
            // reflection is drawn, at the top, and the remaining rows stay transparent.
            bitmapWithReflection = Bitmap.createBitmap(width, (height + height / 2) - reflectionGap, Bitmap.Config.ARGB_8888); 
            if (reflectionImage == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(reflectionImage, 0, 0, null);

        Paint defaultPaint = new Paint();

        // 渐变色-(此处形成渐变遮罩效果)
        LinearGradient shader = new LinearGradient(0, 0, 0, reflectionImage.getHeight(), 0x70ffffff, 0x00ffffff, Shader.TileMode.MIRROR); 
        // With DST_IN the reflection keeps its colour but has its alpha multiplied by the
        // gradient's, fading from 0x70 at its top edge to fully transparent at its bottom.
        defaultPaint.setShader(shader);
        // Set the Transfer mode to be porter duff and destination in
        defaultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Draw a rectangle using the paint with our linear gradient
        canvas.drawRect(0, 0, width, reflectionImage.getHeight(), defaultPaint);

        // Null is returned instead if either bitmap cannot be created.
        return bitmapWithReflection;

    }
}
