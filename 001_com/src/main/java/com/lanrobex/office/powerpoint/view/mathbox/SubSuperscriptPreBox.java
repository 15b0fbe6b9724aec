/*
 * Lays out prescripts: a superscript and a subscript stacked to the left of a base. The narrower
 * script is pushed right so that both end where the base begins. The children are built in the
 * order base, superscript, subscript, with the scripts one depth deeper at the Sup and Sub scales.
 * size() lays out all three and derives high_ascent and low_descent, how far the scripts reach
 * above and below the baseline. position() combines these with the script widths to set offsets,
 * and draw() paints the scripts and then the base.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.SubSuperscriptPre;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class SubSuperscriptPreBox extends MathElemBox {

	private SubSuperscriptPre subSuperscriptPre;
	/**
	 * These are set by size() and used by position(), so size must run first in a layout pass.
	 */
	private float high_ascent, low_descent;

	public SubSuperscriptPreBox(SubSuperscriptPre subSuperscriptPre,
			GraphicsContext gc, ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.subSuperscriptPre = subSuperscriptPre;
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float left, float top, Canvas canvas) {
		MathElemBox superBox = getChild(1);
		MathElemBox subBox = getChild(2);
		MathElemBox baseBox = getChild(0);
		superBox.draw(superBox.left + left, superBox.top + top, canvas);
		subBox.draw(subBox.left + left, subBox.top + top, canvas);
		baseBox.draw(baseBox.left + left, baseBox.top + top, canvas);
	}
	
	@Override
	public void layout() {
		// Both are cleared before the inherited layout pass, so no earlier value is kept.
		this.high_ascent = 0;
		this.low_descent = 0;
		super.layout();
	}

	@Override
	public void size() {
		if (subSuperscriptPre.getOptr() != null && subSuperscriptPre.getOptr().getSpanProp() != null) {
			setFont(subSuperscriptPre.getOptr().getSpanProp(), colorScheme,
					depth, fontSizeScaleType);
		}
		MathElemBox superBox = getChild(1);
		MathElemBox subBox = getChild(2);
		MathElemBox baseBox = getChild(0);
		superBox.layout();
		subBox.layout();
		baseBox.layout();
		float superWidth = superBox.getWidth();
		float subWidth = subBox.getWidth();
		float width = 0;
		// Only the wider script adds to the width, because the two scripts share one column before
		// the base.
		if (superWidth > subWidth)
			width = baseBox.getWidth() + superWidth;
		else
			width = baseBox.getWidth() + subWidth;
		this.width = width;
		// xheight here is 2.75 × d, so with d = 4 it is 11.
		float xheight = font.getTextDescentNormal() * 2.75f;
		// Example with xheight 11, superscript ascent 8 and height 10, and base ascent 12:
		// high_ascent = 8 + 6.05 = 14.05. That is not below 12 + 8 - 7.15 = 12.85, so it stays.
		high_ascent = superBox.getAscent() + 0.55f * xheight;
		if (high_ascent < baseBox.getAscent() + superBox.getAscent() - 0.65f
				* xheight) {
			high_ascent = baseBox.getAscent() + superBox.getAscent()
					- xheight * 0.8f;
		}
		// At least 0.25 × xheight is kept between the superscript's bottom and the baseline; in
		// the example the gap is 4.05, so nothing changes.
		if (high_ascent - superBox.getHeight() < xheight * 0.25f) {
			high_ascent = superBox.getHeight() + xheight * 0.25f;
		}
		low_descent = subBox.getDescent() + 0.35f * xheight;
		// The subscript's bottom goes at least 0.1 × xheight below the base's descent.
		if (low_descent < baseBox.getDescent() + xheight * 0.1f) {
			low_descent = baseBox.getDescent() + xheight * 0.1f;
		}
		// The part of the subscript above the baseline is limited to 0.8 × xheight.
		if (subBox.getHeight() - low_descent > xheight * 0.8f) {
			low_descent = subBox.getHeight() - xheight * 0.8f;
		}
		ascent = high_ascent > baseBox.getAscent() ? high_ascent : baseBox
				.getAscent();
		descent = low_descent > baseBox.getDescent() ? low_descent : baseBox
				.getDescent();
		height = ascent + descent;
	}

	@Override
	public void position() {
		MathElemBox superBox = getChild(1);
		MathElemBox subBox = getChild(2);
		MathElemBox baseBox = getChild(0);
		// The scripts are right-aligned against the base: with a superscript 10 wide and a
		// subscript 6 wide, the superscript starts at left, the subscript at left + 4 and the base
		// at left + 10.
		float superWidth = superBox.getWidth();
		float subWidth = subBox.getWidth();
		// With equal widths, both scripts start at left and the base follows them. This gives the
		// same result as the next branch with a difference of zero.
		if (superWidth == subWidth) {
			superBox.setLeft(left);
			superBox.setTop(ascent - high_ascent);
			subBox.setLeft(left);
			subBox.setTop(ascent + low_descent - subBox.getHeight());
			baseBox.setLeft(left + superWidth);
			baseBox.setTop(ascent - baseBox.getAscent());
		} else if (superWidth > subWidth) {
			superBox.setLeft(left);
			superBox.setTop(ascent - high_ascent);
			subBox.setLeft(left + superWidth - subWidth);
			subBox.setTop(ascent + low_descent - subBox.getHeight());
			baseBox.setLeft(left + superWidth);
			baseBox.setTop(ascent - baseBox.getAscent());
		} else if (subWidth > superWidth) {
			subBox.setLeft(left);
			subBox.setTop(ascent + low_descent - subBox.getHeight());
			superBox.setLeft(left + subWidth - superWidth);
			superBox.setTop(ascent - high_ascent);
			baseBox.setLeft(left + subWidth);
			// The base's top aligns its baseline with this box's ascent, the same in every branch.
			baseBox.setTop(ascent - baseBox.getAscent());
		}
	}

	public SubSuperscriptPre getSubSuperscriptPre() {
		return subSuperscriptPre;
	}

	public void setSubSuperscriptPre(SubSuperscriptPre subSuperscriptPre) {
		this.subSuperscriptPre = subSuperscriptPre;
	}

	@Override
	public void generateChildrenBox() {
		// Child indices follow this add order: 0 for the base, 1 for the superscript and 2 for the
		// subscript, as size, position and draw read them.
		if (subSuperscriptPre.getArg() != null
				&& subSuperscriptPre.getArg().getEquationElem() != null) {
			addChild(new EquationElemBox(subSuperscriptPre.getArg()
					.getEquationElem(), graphicsContext, colorScheme, depth,
					fontSizeScaleType));
		}
		if (subSuperscriptPre.getSup() != null
				&& subSuperscriptPre.getSup().getEquationElem() != null) {
			addChild(new EquationElemBox(subSuperscriptPre.getSup()
					.getEquationElem(), graphicsContext, colorScheme,
					depth + 1, FontSizeScaleType.Sup));
		}
		if (subSuperscriptPre.getSub() != null
				&& subSuperscriptPre.getSub().getEquationElem() != null) {
			addChild(new EquationElemBox(subSuperscriptPre.getSub()
					.getEquationElem(), graphicsContext, colorScheme, depth + 1,
					FontSizeScaleType.Sub));
		}
	}

}
