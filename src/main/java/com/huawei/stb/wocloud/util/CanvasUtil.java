/*
 * Drawing helpers for canvases and bitmaps. They draw centred multi-line text cut to a line limit
 * with an ellipsis, measure text bounds, and build a faded upside-down reflection of a picture. No
 * static fields are shared between the methods.
 */
package com.huawei.stb.wocloud.util;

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

import com.huawei.iptv.stb.dlna.util.StringUtils;

/**
 * 视图显示工具类
 */
public class CanvasUtil {
	/**
	 * Lays the text out centred in lines maxLenOfSingleLine pixels wide. When there are more lines
	 * than maxlines, drawing is clipped at the last allowed line and a TextSize-wide box at its
	 * right end is reserved for a '…'. Returns false without drawing on bad input.
	 */
	public static boolean DrawText( Canvas canvas, int color, int TextSize, String strtext, int maxlines,
	                                int maxLenOfSingleLine ) {
		if ( maxlines <= 0 ) {
			// Invalid maxlines input
			return false;
		}

		if ( canvas == null ) {
			// Invalid canvas input
			return false;
		}

		if ( StringUtils.isEmpty( strtext ) ) {
			// Invalid strtext input
			return false;
		}

		if ( TextSize <= 0 ) {
			return false;
		}

		TextPaint tp = new TextPaint();

		tp.setColor( color );
		tp.setTextSize( TextSize );

		String text = new String( strtext );

		StaticLayout lay = new StaticLayout( text, tp, maxLenOfSingleLine, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.F, true );
		int lastLine = 0;
		Rect bounds = new Rect();

		// if there are more lines than maxlines
		int totalLines = lay.getLineCount();
		// lastLine is the index of the last line shown, so maxlines 3 gives index 2, and that
		// line's bounds mark the cut-off.
		if ( totalLines > maxlines ) {
			lastLine = maxlines - 1;
			lay.getLineBounds( lastLine, bounds );
		}

		canvas.save();
		if ( totalLines > maxlines ) {
			canvas.clipRect( 0, 0, bounds.right, bounds.bottom );
			// DIFFERENCE removes the right-hand box from the clip, so the layout's own text there
			// cannot overlap the ellipsis.
			canvas.clipRect( bounds.right - TextSize, bounds.top, bounds.right, bounds.bottom, Region.Op.DIFFERENCE );
		}
		lay.draw( canvas );
		canvas.restore();

		if ( totalLines > maxlines ) {
			int ileft = bounds.right - TextSize;
			int iHeight = bounds.bottom - bounds.top;

			canvas.save();
			canvas.clipRect( ileft, bounds.top, bounds.right, bounds.bottom );
			canvas.translate( bounds.right - TextSize, bounds.top );

			// The baseline sits at half the line height, measured from the line's top because of
			// the translate above.
			canvas.drawText( "\u2026", 0, iHeight / 2, tp );

			canvas.restore();
		}

		return true;
	}

	/**
	 * Draws strtext at the origin with a default Paint; every other argument is ignored, and it
	 * always returns true.
	 */
	public static boolean DrawText_V1( Canvas canvas, int color, int TextSize, String strtext, int maxlines,
	                                   int maxLenOfSingleLine ) {
		canvas.drawText( strtext, 0, 0, new Paint() );
		return true;
	}

	/**
	 * Changes the caller's paint by setting its text size and a white colour; returns an empty
	 * Rect for a null paint or null text.
	 */
	public static Rect getTextRec( String text, Paint paint, float textSize ) {
		Rect bounds = new Rect();

		if ( paint == null || text == null ) {
			return bounds;
		}

		paint.setTextSize( textSize );
		paint.setColor( Color.WHITE );

		paint.getTextBounds( text, 0, text.length(), bounds );

		return bounds;
	}

	public static Rect getTextRec( String text, Paint paint ) {
		Rect bounds = new Rect();

		if ( paint == null || text == null ) {
			return bounds;
		}

		// Setting the size to its own value leaves it unchanged, so only the white colour changes
		// the paint.
		paint.setTextSize( paint.getTextSize() );
		paint.setColor( Color.WHITE );

		paint.getTextBounds( text, 0, text.length(), bounds );

		return bounds;
	}

	/**
	 * @function: 创建平面下的倒影图标
	 * @param originalImage
	 *            原始图片
	 * @return Bitmap 修改后的图片
	 */
	public static Bitmap createReflectedImage( Bitmap originalImage ) throws Exception {
		if ( originalImage == null ) {
			return null;
		}

		int width = originalImage.getWidth();
		int height = originalImage.getHeight();

		// 创建矩阵
		Matrix matrix = new Matrix();

		// 图片缩放
		matrix.preScale( 1, -1 );

		Bitmap reflectionImage = null;

		try {
			// Takes the lower half of the picture and flips it vertically with the -1 y scale.
			reflectionImage = Bitmap.createBitmap( originalImage, 0, height / 2, width, height / 2, matrix, false );
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}

		Bitmap bitmap = null;

		try {
			// The height is one and a half times the picture's height, less 2 pixels; the
			// reflection fills the top and the rest stays transparent.
			bitmap = Bitmap.createBitmap( width, ( height / 2 ) + height - 2, Bitmap.Config.ARGB_8888 );

			if ( reflectionImage == null ) {
				return null;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}

		Canvas canvas = new Canvas( bitmap );
		canvas.drawBitmap( reflectionImage, 0, 0, null );

		Paint defaultPaint = new Paint();

		// The gradient runs from alpha 0x70 at the top to fully transparent at the bottom; with
		// DST_IN only that alpha is applied to the pixels already drawn, which fades the
		// reflection out.
		LinearGradient shader = new LinearGradient( 0, 0, 0, reflectionImage.getHeight(), 0x70FFFFFF, 0x00FFFFFF,
		                                            Shader.TileMode.MIRROR );
		// 倒影遮罩效果
		defaultPaint.setShader( shader );
		defaultPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.DST_IN ) );

		canvas.drawRect( 0, 0, width, reflectionImage.getHeight(), defaultPaint );

		return bitmap;
	}
}
