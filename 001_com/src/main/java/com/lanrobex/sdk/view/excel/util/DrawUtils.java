/*
 * Draws a string inside a rectangle, either centred both ways or with its top placed at the
 * rectangle's top-left corner.
 */
package com.lanrobex.sdk.view.excel.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;

public class DrawUtils {
	
	/**
	 * Shared by every drawCenteredText call, and each call refills it before reading it.
	 */
	private static FontMetricsInt fontMetricsInt = new FontMetricsInt();
	
	public static void drawCenteredText(Canvas canvas, 
			Paint paint, 
			String str, 
			Rect rect)
	{

		int textWidth = (int)(0.5 + paint.measureText(str));
		
        paint.getFontMetricsInt(fontMetricsInt);
        int fontHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
        
        // Offsets are clamped to zero, so oversized text starts at the edge; for example, width
        // 100 and text 40 give (100-40+2)/2 = 31.
        int xCenter = (rect.width() - textWidth + 2) / 2;
        if (xCenter < 0) xCenter = 0;
        int yCenter = (rect.height() - fontHeight + 2) / 2;
        if (yCenter < 0) yCenter = 0;
        
		int x = xCenter + rect.left;
		// Ascent is negative, so subtracting it moves the baseline down until the text top sits at
		// the offset.
		int y = -fontMetricsInt.ascent + yCenter + rect.top;
		
		canvas.drawText(str, x, y, paint);
	}

	public static void drawClipedText(Canvas canvas, 
			Paint paint, 
			String str, 
			Rect rect)
	{
		FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

		canvas.drawText(str, rect.left, rect.top - fontMetricsInt.ascent, paint);
	}
}
