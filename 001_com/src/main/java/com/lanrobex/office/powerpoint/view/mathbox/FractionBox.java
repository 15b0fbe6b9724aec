/*
 * Lays out and paints a fraction as two child boxes, numerator and denominator, in one of four
 * styles: stacked with a bar, stacked without one, linear with a slash, or skewed. The constructor
 * builds the children and then calls layout(). size() measures the children and sets this box's
 * width, ascent, descent and height. position() places the children from those values, and draw()
 * paints them at their offsets and then adds the bar or slash.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Fraction;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.math.objects.ext.FractionType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * A <fraction> element specifies a fraction such as <sup>a</sup>&frasl;
 * <sub>x</sub>.<br>
 * 
 */
public class FractionBox extends MathElemBox {

	/**
	 * Model element that supplies the numerator, denominator and operator properties.
	 */
	private Fraction fraction;

	/**
	 * Read in the constructor only when operator properties exist; while it is null, none of the
	 * style branches in size(), position() or draw() apply.
	 */
	private FractionType fractionType;

	/**
	 * Bar offset from the box top, set by size() for the stacked styles and read by draw().
	 */
	private float mid;

	public FractionBox(Fraction fraction, GraphicsContext gc, ColorScheme colorScheme,
			int depth, FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.fraction = fraction;
		if (fraction.getOptr() != null) {
			fractionType = (FractionType) fraction.FractionType().getValue();
		}
		// Children must exist before layout() runs, because sizing and positioning fetch them by
		// index.
		this.generateChildrenBox();
		this.layout();
	}

	/**
	 * 绘制MathElemBox
	 */
	public void draw(float x, float y, Canvas canvas) {
		// Index 0 is the numerator and index 1 the denominator only when both were added; a
		// missing numerator moves the denominator to index 0.
		MathElemBox numBox = getChild(0);
		MathElemBox denBox = getChild(1);

		// Child offsets are relative to this box, so the caller's origin is added to each.
		numBox.draw(numBox.left + x, numBox.top + y, canvas);
		denBox.draw(denBox.left + x, denBox.top + y, canvas);
		if (fraction.getOptr() != null) {
			if (fraction.getOptr().getSpanProp() != null) {
				// Reapplying the operator's run properties makes the font metrics and paint used
				// for the bar or slash match those used in size().
				setFont(fraction.getOptr().getSpanProp(), colorScheme, depth, this.fontSizeScaleType);
				setPaint(fraction.getOptr().getSpanProp(), colorScheme, depth, this.fontSizeScaleType);
			}
		}
		if (FractionType.bar == fractionType || FractionType.noBar == fractionType) {
			if (FractionType.bar == fractionType) {
				// The bar spans the full box width at mid; noBar shares the stacked sizing but
				// draws nothing here.
				canvas.drawLine(x, y + mid, x + width, y + mid, paint);
			}
		} else if (FractionType.lin == fractionType) {
			// Slash width, equal to the gap left between the children in size() and position().
			float d = font.getTextDescentNormal() * 2.45F;
			float numHeight = numBox.getHeight();
			float denHeight = denBox.getHeight();

			float maxHeight = numHeight > denHeight ? numHeight : denHeight;
			float fontSpacing = font.getTextHeight();
			// When the taller child is between one and 1.1 text heights (text height 20 and
			// tallest child 21 qualifies, since 21 is at most 22), the slash climbs from the
			// numerator's bottom-right corner to its top. Otherwise it spans one text height above
			// and below a point one descent above the baseline.
			if (fontSpacing <= maxHeight && maxHeight <= 1.1F*fontSpacing) {
				canvas.drawLine(numBox.left + x + numBox.getWidth(), y + numBox.top + numBox.getHeight(), numBox.left + x + numBox.getWidth() + d, y + numBox.top, paint);
			} else {
				canvas.drawLine(numBox.left + x + numBox.getWidth(), y + ascent - font.getTextDescentNormal() + fontSpacing, 
						numBox.left + x + numBox.getWidth() + d, y + ascent - font.getTextDescentNormal() - fontSpacing, paint);
			}
		} else if (FractionType.skw == fractionType) {
			float numHeight = numBox.getHeight();
			float denHeight = denBox.getHeight();

			float maxHeight = numHeight > denHeight ? numHeight : denHeight;
			float fontSpacing = font.getTextHeight();
			// Same height test as the linear style; the near-one-line case draws a shorter stroke
			// of 0.45 text height each side, while the other case uses a full text height and a
			// full descent of horizontal overhang.
			if (fontSpacing <= maxHeight && maxHeight <= 1.1F*fontSpacing) {
				canvas.drawLine(numBox.left + x + numBox.getWidth() - font.getTextDescentNormal() * 0.45F, 
						y + ascent - font.getTextDescentNormal() + fontSpacing * 0.45F, 
						numBox.left + x + numBox.getWidth() + font.getTextDescentNormal() * 3 / 4 + font.getTextDescentNormal() * 0.45F, 
						y + ascent - font.getTextDescentNormal() - fontSpacing * 0.45F, paint);
			} else {
				canvas.drawLine(numBox.left + x + numBox.getWidth() - font.getTextDescentNormal(), 
						y + ascent - font.getTextDescentNormal() + fontSpacing, 
						numBox.left + x + numBox.getWidth() + font.getTextDescentNormal() * 3 / 4 + font.getTextDescentNormal(), 
						y + ascent - font.getTextDescentNormal() - fontSpacing, paint);
			}}

	}

	/**
	 * 计算MathBox的相对位置和大小
	 */
	public void size() {

		// The font must be set before the metrics below are read.
		if (fraction.getOptr() != null) {
			if (fraction.getOptr().getSpanProp() != null) {
				setFont(fraction.getOptr().getSpanProp(), colorScheme, depth, this.fontSizeScaleType);
			}
		}

		MathElemBox numBox = getChild(0);
		MathElemBox denBox = getChild(1);
		// Children are laid out first so their width, ascent and descent are ready.
		numBox.layout();
		denBox.layout();

		if (FractionType.bar == fractionType || FractionType.noBar == fractionType) {

			float numWidth = numBox.getWidth();
			float denWidth = denBox.getWidth();
			// With descent D = 4, gapLower is 8. A numerator with ascent 10 and descent 3 gives
			// ascent 7 + 10 + 2.8 = 19.8, raised by 0.2 to 20. A denominator with descent 3 and
			// height 13 gives descent 14.2, but 13 exceeds 14.2 - 6, so descent becomes 7. Height
			// is then 27 and mid is 14.6.
			float gapLower = font.getTextDescentNormal() + font.getTextDescentNormal();

			width = numWidth > denWidth ? numWidth : denWidth;
			ascent = font.getTextDescentNormal() * 1.75F + numBox.getAscent() + gapLower * 0.35F;
			// Adds room when the numerator's descent would otherwise cross into the gap above the
			// bar.
			if (gapLower * 0.35F < numBox.getDescent()) {
				ascent = ascent + numBox.getDescent() - gapLower * 0.35F;
			}
			descent = denBox.getDescent() + gapLower * 1.4F;
			if (denBox.getHeight() > descent - gapLower * 0.75F) {
				descent = denBox.getHeight() - gapLower * 0.75F;
			}
			height = ascent + descent;
			mid = ascent - font.getTextDescentNormal() * 1.35F;
		} else if (FractionType.lin == fractionType) {
			float numWidth = numBox.getWidth();
			float denWidth = denBox.getWidth();

			// Children sit side by side with a 2.45-descent gap for the slash, and the box takes
			// the larger ascent and descent so both baselines can line up.
			width = numWidth + denWidth + font.getTextDescentNormal() * 2.45F;

			ascent = numBox.getAscent() > denBox.getAscent() ? numBox.getAscent() : denBox.getAscent();
			descent = numBox.getDescent() > denBox.getDescent() ? numBox.getDescent() : denBox.getDescent();
			height = ascent + descent;
		} else if (FractionType.skw == fractionType) {
			float numWidth = numBox.getWidth();
			float denWidth = denBox.getWidth();

			// Height is the sum of both children, and ascent ends 0.75 descent below the
			// numerator's bottom.
			width = numWidth + denWidth + font.getTextDescentNormal() * 3 / 4;
			height = numBox.getHeight() + denBox.getHeight();
			ascent = numBox.getHeight() + font.getTextDescentNormal() * 3 / 4;
			descent = height - ascent;
		}
	}

	/**
	 * 设置子对象的位置(逻辑位置)
	 */
	public void position() {

		if (fraction.getOptr() != null) {
			if (fraction.getOptr().getSpanProp() != null) {
				setFont(fraction.getOptr().getSpanProp(), colorScheme, depth, this.fontSizeScaleType);
			}
		}

		MathElemBox numBox = getChild(0);
		MathElemBox denBox = getChild(1);

		if (FractionType.bar == fractionType || FractionType.noBar == fractionType) {

			// Stacked children are centred horizontally, with the numerator at the top and the
			// denominator at the bottom; in the example above that puts the denominator 14 below
			// top.
			numBox.setLeft((width - numBox.getWidth()) / 2.0F);
			denBox.setLeft((width - denBox.getWidth()) / 2.0F);
			numBox.setTop(top);
			denBox.setTop(top + height - denBox.getHeight());
		} else if (FractionType.lin == fractionType) {

			numBox.setLeft(left);
			denBox.setLeft(left + numBox.getWidth() + font.getTextDescentNormal() * 2.45F);

			float numHeight = numBox.getHeight();
			float denHeight = denBox.getHeight();

			// The taller child starts at top, and the shorter one is lowered so its ascent ends at
			// this box's ascent.
			if (numHeight == denHeight) {
				numBox.setTop(top);
				denBox.setTop(top);
			} else if (numHeight < denHeight) {
				denBox.setTop(top);
				numBox.setTop(ascent - numBox.getAscent());
			} else if (numHeight > denHeight) {
				numBox.setTop(top);
				denBox.setTop(ascent - denBox.getAscent());	
			}
		} else if (FractionType.skw == fractionType) {
			numBox.setLeft(left);
			denBox.setLeft(left + numBox.getWidth() + font.getTextDescentNormal() * 3 / 4);

			numBox.setTop(top);
			// The denominator starts 1.9 descents above the numerator's bottom, so the two overlap
			// vertically in a diagonal.
			denBox.setTop(top + numBox.getHeight() - font.getTextDescentNormal() * 0.75F - font.getTextDescentNormal() * 0.95F
					- font.getTextDescentNormal() * 0.2F);
		}
	}

	public Fraction getFraction() {
		return fraction;
	}

	public void setFraction(Fraction fraction) {
		this.fraction = fraction;
	}

	@Override
	public void generateChildrenBox() {

		// A part is added only when it has an equation element, and always in
		// numerator-then-denominator order.
		if (fraction.getNum() != null && fraction.getNum().getEquationElem() != null) {
			addChild(new EquationElemBox(fraction.getNum().getEquationElem(), graphicsContext, this.colorScheme, this.depth, this.fontSizeScaleType));
		}

		if (fraction.getDen() != null && fraction.getDen().getEquationElem() != null) {
			addChild(new EquationElemBox(fraction.getDen().getEquationElem(), graphicsContext, this.colorScheme, this.depth, this.fontSizeScaleType));
		}
	}
}
