/*
 * Stacks one row box per array argument from top to bottom, all left-aligned, and sizes the stack
 * to the widest row and the sum of the row heights. position() stacks rows using the heights that
 * size() obtains by laying each row out, and draw() adds nothing to the base class.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.objects.EquationArray;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * EquationArrayBox represents the array object
 * 
 */
public class EquationArrayBox extends MathElemBox {
	private EquationArray equationArray;

	public EquationArrayBox(EquationArray equationArray, GraphicsContext gc, ColorScheme colorScheme, int depth, FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.equationArray = equationArray;
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		super.draw(x, y, canvas);
	}

	@Override
	public void size() {
		int count = children.size();
		for (int i = 0; i != count; ++i) {
			MathElemBox localBox = this.getChild(i);
			localBox.layout();
			if (width < localBox.getWidth()) {
				width = localBox.getWidth();
			}
			height += localBox.getHeight();
		}
		if (equationArray.getOptr() != null && equationArray.getOptr().getSpanProp() != null) {
			setFont(equationArray.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
		} 
		// The split is measured from top: half the height plus top, less 0.85 of the font's normal
		// text bottom. With top 0, height 60 and text bottom 10, descent is 21.5 and ascent 38.5.
		descent = top + height / 2 - font.getTextBottomNormal() * 0.85f;
		ascent = height - descent;
	}

	@Override
	public void position() {
		int count = children.size();
		// Rows start at this box's top, and each row begins where the one before it ends, with no
		// spacing between them.
		float top = this.top;
		for (int i = 0; i != count; ++i) {
			MathElemBox localBox = this.getChild(i);
			localBox.setLeft(left);
			localBox.setTop(top);
			top += localBox.getHeight();
		}
	}

	public EquationArray getEquationArray() {
		return equationArray;
	}

	public void setEquationArray(EquationArray equationArray) {
		this.equationArray = equationArray;
	}

	@Override
	public void generateChildrenBox() {
		for (MathOperand arg : equationArray.getArgs()) {
			// Arguments with no equation element are skipped, so there can be fewer rows than
			// arguments.
			if (arg.getEquationElem() != null) {
				this.addChild(new EquationElemBox(arg.getEquationElem(), graphicsContext, colorScheme, depth, fontSizeScaleType));
			}
		}
	}

}
