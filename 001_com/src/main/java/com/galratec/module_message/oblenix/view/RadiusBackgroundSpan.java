package com.galratec.module_message.oblenix.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text over a rounded rectangle of the given colour (the search screens mark the
 * matched keyword with it).
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int mColor;
    private final int mRadius;

    public RadiusBackgroundSpan(int color, int radius) {
        mColor = color;
        mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line keeps the text's own height.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        int textColor = paint.getColor();
        paint.setColor(mColor);
        // The rectangle covers the line box from top to bottom and is exactly as wide as the text
        // that getSize reserved.
        canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(text, start, end), bottom), mRadius, mRadius, paint);
        // The paint is shared with the rest of the line, so its colour is put back before the text
        // is drawn.
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
