/*
 * Lays out and draws a subscript as a base box with a smaller box to its right, dropped below the
 * baseline. The constructor builds the two child boxes and then runs layout. size() measures both
 * children and works out low_descent, the box's ascent and descent. position() reads those values
 * to place the children, so size() must run before position(). draw() offsets each child by the
 * left and top that position() stored.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Subscript;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class SubscriptBox extends MathElemBox {
	/**
	 * Distance from this box's baseline down to the bottom edge of the subscript box; set by
	 * size() and read by position().
	 */
	private float low_descent;

	private Subscript subscript;

	public SubscriptBox(Subscript subscript, GraphicsContext gc,ColorScheme colorScheme,int depth,FontSizeScaleType fontSizeScaleType) {
		super(gc,colorScheme,depth,fontSizeScaleType);
		this.subscript = subscript;
		// Children must exist before layout, because size() and position() read them through
		// getChild(0) and getChild(1).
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
		MathElemBox subBox = this.getChild(1);
		baseBox.draw(baseBox.getLeft() + left, baseBox.getTop() + top, canvas);
		subBox.draw(subBox.getLeft() + left, subBox.getTop() + top, canvas);
	}

	@Override
	public void layout() {
		// initParameter
		low_descent = 0;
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
		if (subscript.getOptr() != null) {
			if(subscript.getOptr().getSpanProp()!=null){
			// The operator's span properties choose the font, and that font's descent sets xheight
			// below.
			setFont( subscript.getOptr().getSpanProp(),colorScheme,depth,fontSizeScaleType);
			}
		}
		MathElemBox baseBox = this.getChild(0);
		MathElemBox subBox = this.getChild(1);
		baseBox.layout();
		subBox.layout();
		width = baseBox.getWidth() + subBox.getWidth();
		// The scale unit is 2.75 times the normal text descent; a descent of 4 gives an xheight of
		// 11.
		float xheight = 2.75F * font.getTextDescentNormal();
		// Example with xheight 11, sub descent 2, sub height 10 and base descent 4: start at 2 +
		// 3.85 = 5.85. The base floor is 4 + 1.1 = 5.1, which is lower, so it has no effect. The
		// sub's top would stand 10 - 5.85 = 4.15 above the baseline, under the 8.8 cap, so the
		// result stays 5.85.
		low_descent = subBox.getDescent() + 0.35F * xheight;
		if (low_descent < (baseBox.getDescent() + 0.1F * xheight))
			low_descent = baseBox.getDescent() + 0.1F * xheight;
		// A tall subscript is pushed down until its top rises no more than 0.8 xheight above the
		// baseline.
		if (subBox.getHeight() - low_descent > 0.8F * xheight)
			low_descent = subBox.getHeight() - 0.8F * xheight;
		ascent = baseBox.getAscent();
		// The descent covers whichever reaches lower, the subscript bottom or the base's own
		// descent.
		descent = (low_descent > baseBox.getDescent() ? low_descent : baseBox
				.getDescent());
		height = ascent + descent;
	}

	@Override
	public void position() {
		MathElemBox baseBox = this.getChild(0);
		MathElemBox subBox = this.getChild(1);
		baseBox.setLeft(this.getLeft());
		// Places the base so that its baseline lies at this box's ascent.
		baseBox.setTop(ascent - baseBox.getAscent());
		subBox.setLeft(this.getLeft() + baseBox.getWidth());
		// The subscript's bottom edge sits low_descent below the baseline.
		subBox.setTop((ascent + low_descent) - subBox.getHeight());
	}

	public Subscript getSubscript() {
		return subscript;
	}

	public void setSubscript(Subscript subscript) {
		this.subscript = subscript;
	}

	@Override
	public void generateChildrenBox() {
		// Added first so that it becomes child 0, the base; it keeps this box's depth and scale.
		if (subscript.getArg() != null) {
			if (subscript.getArg().getEquationElem() != null) {
				addChild(new EquationElemBox(subscript.getArg()
						.getEquationElem(),graphicsContext,colorScheme,depth,fontSizeScaleType));
			}
		}
		if (subscript.getSub() != null) {
			if (subscript.getSub().getEquationElem() != null) {
				// Nested one level deeper with the Sub scale, so it is laid out smaller as child
				// 1.
				addChild(new EquationElemBox(subscript.getSub()
						.getEquationElem(),graphicsContext,colorScheme,depth + 1,FontSizeScaleType.Sub));
			}
		}
	}
}
