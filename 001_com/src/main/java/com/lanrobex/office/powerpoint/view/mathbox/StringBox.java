/*
 * Measures and paints one math string in the font taken from its span properties. size() uses 0.65
 * of the font's normal ascent together with its normal descent. draw() lowers the baseline further
 * for integral signs than for other characters.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.MathString;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class StringBox extends MathElemBox {

	private MathString mathString;

	public StringBox(MathString mathString, GraphicsContext gc,
			ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.mathString = mathString;
		layout();
	}

	@Override
	public void draw(float left, float top, Canvas canvas) {
		if (mathString != null && mathString.getSpanProp() != null) {
			setFont(mathString.getSpanProp(), colorScheme, depth,
					fontSizeScaleType);
		}
		if (mathString.getStrVal() != null) {
			String strVal = mathAlphaSymbolsHandler.process(mathString
					.getStrVal());
			// getUnicode's result is compared below with escape-sequence text that holds a literal
			// backslash, not with the characters themselves.
			String strValUnicode = getUnicode(mathString.getStrVal());

			// if the character is one of these math symbols,the baseline should
			// be adjusted
			// Unicode "\u222B" = 8747
			// Unicode "\u222C" = 8748
			// Unicode "\u222D" = 8749
			// Unicode "\u222E" = 8750
			// Unicode "\u222F" = 8751
			// Unicode "\u2230" = 8752
			if ("\\u222b".equals(strValUnicode)
					|| "\\u222c".equals(strValUnicode)
					|| "\\u222d".equals(strValUnicode)
					|| "\\u222e".equals(strValUnicode)
					|| "\\u222f".equals(strValUnicode)
					|| "\\u2230".equals(strValUnicode)) {
				// Example: with ascent 13, descent 5 and top 0, the baseline is 18 for integral
				// signs and 16.25 otherwise.
				canvas.drawText(strVal, left, ascent + top + descent,
						font.getTextPaint());

			} else {

				canvas.drawText(strVal, left, ascent + top + descent * 0.65f,
						font.getTextPaint());
			}
		}
	}

	@Override
	public void size() {
		if (mathString != null && mathString.getSpanProp() != null) {
			setFont(mathString.getSpanProp(), colorScheme, depth,
					fontSizeScaleType);
		}
		// Ascent and descent only grow, so any larger value already on the box is kept.
		float ascent = font.getTextAscentNormal() * 0.65f;
		float descent = font.getTextDescentNormal();
		if (ascent > this.ascent) {
			this.ascent = ascent;
		}
		if (descent > this.descent) {
			this.descent = descent;
		}
		height = this.ascent + this.descent;
		// The width is the advance of the unprocessed string, not of the text that
		// mathAlphaSymbolsHandler produces for drawing.
		width = font.getTextAdvance(mathString.getStrVal());
	}

	@Override
	public void position() {
		left = 0;
		top = ascent;
	}

	public void generateChildrenBox() {

	}

	public MathString getMathString() {
		return mathString;
	}

	public void setMathString(MathString mathString) {
		this.mathString = mathString;
	}
}
