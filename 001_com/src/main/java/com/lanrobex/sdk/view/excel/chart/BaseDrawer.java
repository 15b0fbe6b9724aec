package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * The charts' drawing tools on one canvas: a pen (painter) for lines, fills and frames, and a
 * text paint with its own colour and size.
 */
public class BaseDrawer {

	private final Canvas canvas;
	/** The pen of lines, fills and frames; drawers set its stroke width. */
	public final Paint painter = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BaseDrawer(Canvas canvas) {
		this.canvas = canvas;
		// The pen strokes by default; the fill methods copy it rather than change its style.
		painter.setStyle(Paint.Style.STROKE);
		// Text is black until setTextColor is called.
		textPaint.setColor(0xff000000);
	}

	public void setColor(int color) {
		painter.setColor(color);
	}

	public void line(float x1, float y1, float x2, float y2) {
		// The style is set again so that each line strokes, whatever was set before.
		painter.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, painter);
	}

	public void fillRect(Rect rect, int color) {
		// The copy keeps the pen's stroke width and antialiasing but leaves painter unchanged for
		// later lines.
		Paint fill = new Paint(painter);
		fill.setStyle(Paint.Style.FILL);
		fill.setColor(color);
		canvas.drawRect(rect, fill);
	}

	public void fillPath(Path path, int color) {
		Paint fill = new Paint(painter);
		fill.setStyle(Paint.Style.FILL);
		fill.setColor(color);
		canvas.drawPath(path, fill);
	}

	/** The rectangle's outline in the colour. */
	public void drawFrame(Rect rect, int color) {
		Paint frame = new Paint(painter);
		frame.setStyle(Paint.Style.STROKE);
		frame.setColor(color);
		canvas.drawRect(rect, frame);
	}

	public void setNormalTypeface() {
		textPaint.setTypeface(Typeface.DEFAULT);
	}

	public void setTextSize(float size) {
		textPaint.setTextSize(size);
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
	}

	/** The text with its baseline at y. */
	public void drawText(String text, float x, float y) {
		canvas.drawText(text, x, y, textPaint);
	}

	/** The text rising at 45 degrees from (x, y). */
	public void drawText45Up(String text, float x, float y) {
		// save and restore undo the rotation so that later drawing is unrotated.
		canvas.save();
		canvas.rotate(-45, x, y);
		canvas.drawText(text, x, y, textPaint);
		canvas.restore();
	}

	/** The text cut (with "...") to maxWidth. */
	public void drawTextTrunc(String text, float x, float y, float maxWidth) {
		if (textPaint.measureText(text) > maxWidth) {
			String ellipsis = "...";
			// Fits as many characters as leave room for the dots: with maxWidth 100 and "..." 12
			// wide, the text is cut to fit 88. If maxWidth is below the dots' width, n is 0 and
			// only "..." is drawn.
			int n = textPaint.breakText(text, true, Math.max(0, maxWidth - textPaint.measureText(ellipsis)), null);
			text = text.substring(0, n) + ellipsis;
		}
		canvas.drawText(text, x, y, textPaint);
	}

	public float getTextWidth(String text) {
		return textPaint.measureText(text);
	}

	/** Above the baseline: negative. */
	public float getTextAscent() {
		return textPaint.ascent();
	}

	public float getTextDescent() {
		return textPaint.descent();
	}

	public float getTextHeight() {
		// Ascent is negative, so this is its size plus the descent: ascent -18 and descent 5 give
		// 23.
		return textPaint.descent() - textPaint.ascent();
	}
}
