/*
 * Holds one equation element and passes it to the inherited buildChildren, which creates the child
 * boxes, before layout() runs; sizing and drawing are left to the base class.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * the <tt>EquationElemBox</tt> represents the equation element object
 * 
 */
public class EquationElemBox extends MathElemBox {

	private EquationElem equationElem;

	public EquationElemBox(EquationElem equationElem, GraphicsContext gc, ColorScheme colorScheme, int depth, FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.equationElem = equationElem;
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		super.draw(x, y, canvas);
	}

	public EquationElem getEquationElem() {
		return equationElem;
	}

	public void setEquationElem(EquationElem equationElem) {
		this.equationElem = equationElem;
	}

	@Override
	public void generateChildrenBox() {
		// Children receive this box's graphics context, colour scheme, depth and scale type.
		buildChildren(equationElem, graphicsContext, colorScheme, depth, fontSizeScaleType);
	}

}
