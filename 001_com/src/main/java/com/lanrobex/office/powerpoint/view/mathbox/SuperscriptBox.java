/*
 * Lays out and draws a superscript as a base box with a smaller box to its right, raised above the
 * baseline. The constructor builds the children and runs layout. size() measures both children,
 * derives high_ascent and sets the box's ascent and descent from it. position() uses high_ascent
 * to place the raised box, so it depends on size() having run first.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Superscript;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class SuperscriptBox extends MathElemBox {
	/**
	 * Distance from this box's baseline up to the top edge of the superscript box; set in size()
	 * and read in position().
	 */
	private float high_ascent;

	private Superscript superscript;

	public SuperscriptBox(Superscript superscript, GraphicsContext gc,ColorScheme colorScheme,int depth,FontSizeScaleType fontSizeScaleType) {
		super(gc,colorScheme,depth,fontSizeScaleType);
		this.superscript = superscript;
		this.generateChildrenBox();
		this.layout();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanrobex.office.powerpoint.view.mathbox.MathElemBox#draw(float, float, android.graphics.Canvas)
	 */
	@Override
	public void draw(float left, float top, Canvas canvas) {
		MathElemBox baseBox = this.getChild(0);
		MathElemBox superBox = this.getChild(1);
		baseBox.draw(baseBox.getLeft() + left, baseBox.getTop() + top, canvas);
		superBox.draw(superBox.getLeft() + left, superBox.getTop() + top,
				canvas);
	}

	@Override
	public void layout() {
		// initParameter
		high_ascent = 0;
		super.layout();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanrobex.office.powerpoint.view.mathbox.MathElemBox#size()
	 */
	@Override
	public void size() {
		if (superscript.getOptr() != null) {
			if(superscript.getOptr().getSpanProp()!=null){
			// The operator's span properties pick the font whose descent sets xheight.
			setFont( superscript.getOptr().getSpanProp(),colorScheme,depth,fontSizeScaleType);
			}
		}
		MathElemBox baseBox = this.getChild(0);
		MathElemBox superBox = this.getChild(1);
		baseBox.layout();
		superBox.layout();
		width = baseBox.getWidth() + superBox.getWidth();
		// With a text descent of 4, xheight is 11.
		float xheight = 2.75F * font.getTextDescentNormal();
		// Example with xheight 11, sup ascent 7, sup height 9 and base ascent 10: start at 7 +
		// 6.05 = 13.05. The lower bound is 10 + 7 - 7.15 = 9.85, so it has no effect. The sup's
		// bottom sits 13.05 - 9 = 4.05 above the baseline, over the 2.75 minimum, so the result is
		// 13.05 and the box ascent becomes 13.05.
		high_ascent = superBox.getAscent() + 0.55F * xheight;
		// When high_ascent falls under base ascent plus sup ascent minus 0.65 xheight, it is reset
		// to that sum less 0.8 xheight.
		if (high_ascent < (baseBox.getAscent() + superBox.getAscent() - 0.65F * xheight))
			high_ascent = baseBox.getAscent() + superBox.getAscent() - 0.8F * xheight;
		// Keeps the superscript's bottom edge at least 0.25 xheight above the baseline.
		if (high_ascent - superBox.getHeight() < 0.25F * xheight)
			high_ascent = superBox.getHeight() + 0.25F * xheight;
		ascent = (high_ascent > baseBox.getAscent() ? high_ascent : baseBox
				.getAscent());
		// Only the base sets the descent, because the previous rule keeps the superscript entirely
		// above the baseline.
		descent = baseBox.getDescent();
		height = ascent + descent;
	}

	@Override
	public void position() {
		MathElemBox baseBox = this.getChild(0);
		MathElemBox superBox = this.getChild(1);
		baseBox.setLeft(this.getLeft());
		baseBox.setTop(ascent - baseBox.getAscent());
		superBox.setLeft(this.getLeft() + baseBox.getWidth());
		// Top edge of the superscript lies high_ascent above the baseline, which sits at this
		// box's ascent.
		superBox.setTop(ascent - high_ascent);
	}

	public Superscript getSuperscript() {
		return superscript;
	}

	public void setSuperscript(Superscript superscript) {
		this.superscript = superscript;
	}

	@Override
	public void generateChildrenBox() {
		if (superscript.getArg() != null) {
			if (superscript.getArg().getEquationElem() != null) {
				// Becomes child 0, the base, at the same depth and scale as this box.
				addChild(new EquationElemBox(superscript.getArg()
						.getEquationElem(),graphicsContext,colorScheme,depth,fontSizeScaleType));
			}
		}
		if (superscript.getSup() != null) {
			if (superscript.getSup().getEquationElem() != null) {
				// Becomes child 1, one depth deeper and using the Sup scale.
				addChild(new EquationElemBox(superscript.getSup()
						.getEquationElem(),graphicsContext,colorScheme,depth + 1,FontSizeScaleType.Sup));
			}
		}
	}
}
