/*
 * Lays out a base with a superscript and a subscript stacked to its right. The children are built
 * in the order base, superscript, subscript; the two scripts sit one depth deeper with the Sup and
 * Sub scales. size() lays out the three children and computes high_ascent, the superscript's top
 * above the baseline, and low_descent, the subscript's bottom below it. position() uses both
 * values to place the scripts at the base's right edge.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.SubSuperscript;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class SubSuperscriptBox extends MathElemBox {

	private SubSuperscript subSuperscript;
	/**
	 * These are written by size() and read by position(), so position needs size to have run in
	 * the same pass.
	 */
	private float high_ascent, low_descent;

	public SubSuperscriptBox(SubSuperscript subSuperscript,
			GraphicsContext gc, ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.subSuperscript = subSuperscript;
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float left, float top, Canvas canvas) {
		MathElemBox baseBox = getChild(0);
		MathElemBox superBox = getChild(1);
		MathElemBox subBox = getChild(2);
		baseBox.draw(baseBox.left + left, baseBox.top + top, canvas);
		superBox.draw(superBox.left + left, superBox.top + top, canvas);
		subBox.draw(subBox.left + left, subBox.top + top, canvas);
	}
	
	@Override
	public void layout() {
		// Both are zeroed before the inherited layout pass, so no value is carried over from an
		// earlier layout.
		this.high_ascent = 0;
		this.low_descent = 0;
		super.layout();
	}

	@Override
	public void size() {
		if (subSuperscript.getOptr() != null && subSuperscript.getOptr().getSpanProp() != null) {
			setFont(subSuperscript.getOptr().getSpanProp(), colorScheme, depth,
					fontSizeScaleType);
		}
		MathElemBox baseBox = getChild(0);
		MathElemBox superBox = getChild(1);
		MathElemBox subBox = getChild(2);
		baseBox.layout();
		superBox.layout();
		subBox.layout();
		float superWidth = superBox.getWidth();
		float subWidth = subBox.getWidth();
		// The width is the base plus the wider script, since both scripts start at the base's
		// right edge.
		float width = baseBox.getWidth();
		if (superWidth > subWidth)
			width += superWidth;
		else
			width += subWidth;
		this.width = width;
		// Worked case with d = 4, so xheight 15: superscript ascent 8, height 10 and base ascent
		// 12 give high_ascent = 8 + 8.25 = 16.25. That passes both checks, so the box ascent is
		// 16.25 and the superscript's top lands at 0.
		float xheight = font.getTextDescentNormal() * 3.75f;
		high_ascent = superBox.getAscent() + 0.55f * xheight;
		if(high_ascent < baseBox.getAscent() + superBox.getAscent() - 0.65f * xheight){
			high_ascent = baseBox.getAscent() + superBox.getAscent() - xheight * 0.8f;
		}
		// At least 0.25 × xheight is kept between the superscript's bottom and the baseline.
		if(high_ascent - superBox.getHeight() < xheight * 0.25f){
			high_ascent = superBox.getHeight() + xheight * 0.25f;
		}
		// With subscript descent 3, height 10 and base descent 4, low_descent = 3 + 5.25 = 8.25,
		// which is above the floor of 4 + 1.5 = 5.5.
		low_descent = subBox.getDescent() + 0.35f * xheight;
		if(low_descent < baseBox.getDescent() + xheight * 0.1f){
			low_descent = baseBox.getDescent() + xheight * 0.1f;
		}
		// The part of the subscript above the baseline is capped at 0.8 × xheight.
		if(subBox.getHeight() - low_descent > xheight * 0.8f){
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
		MathElemBox baseBox = getChild(0);
		MathElemBox superBox = getChild(1);
		MathElemBox subBox = getChild(2);
		baseBox.setLeft(left);
		baseBox.setTop(ascent - baseBox.getAscent());
		superBox.setLeft(left + baseBox.getWidth());
		superBox.setTop(ascent - high_ascent);
		subBox.setLeft(left + baseBox.getWidth());
		// The subscript's bottom sits low_descent below the baseline; in the worked case its top
		// is 16.25 + 8.25 - 10 = 14.5.
		subBox.setTop(ascent + low_descent - subBox.getHeight());
	}

	public SubSuperscript getSubSuperscript() {
		return subSuperscript;
	}

	public void setSubSuperscript(SubSuperscript subSuperscript) {
		this.subSuperscript = subSuperscript;
	}

	@Override
	public void generateChildrenBox() {
		if (subSuperscript.getArg() != null
				&& subSuperscript.getArg().getEquationElem() != null) {
			addChild(new EquationElemBox(subSuperscript.getArg()
					.getEquationElem(), graphicsContext, colorScheme, depth,
					fontSizeScaleType));
		}
		if (subSuperscript.getSup() != null
				&& subSuperscript.getSup().getEquationElem() != null) {
			addChild(new EquationElemBox(subSuperscript.getSup()
					.getEquationElem(), graphicsContext, colorScheme,
					depth + 1, FontSizeScaleType.Sup));
		}
		if (subSuperscript.getSub() != null
				&& subSuperscript.getSub().getEquationElem() != null) {
			addChild(new EquationElemBox(subSuperscript.getSub()
					.getEquationElem(), graphicsContext, colorScheme, depth + 1,
					FontSizeScaleType.Sub));
		}
	}

}
