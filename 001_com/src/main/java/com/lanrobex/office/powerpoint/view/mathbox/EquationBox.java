/*
 * Wraps each element of an equation in its own element box, in list order, and adds these as
 * children before layout() runs. Sizing, positioning and drawing come from the base class, because
 * none of them are overridden here apart from a draw() that only delegates.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.Equation;
import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.List;

/**
 * the EquationBox represents the equation object
 * 
 */
public class EquationBox extends MathElemBox {

	private Equation equation;

	public EquationBox(Equation equation, GraphicsContext gc, ColorScheme colorScheme, int depth, FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.equation = equation;
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		super.draw(x, y, canvas);
	}

	public Equation getEquation() {
		return equation;
	}

	public void setEquation(Equation equation) {
		this.equation = equation;
	}

	@Override
	public void generateChildrenBox() {
		List<EquationElem> equationElemList = equation.getEquationElemList();
		// There is no null check here, unlike the array and delimiter boxes, so every list entry
		// gets a box.
		for (EquationElem equationElem : equationElemList) {
			this.addChild(new EquationElemBox(equationElem, graphicsContext, colorScheme, depth, fontSizeScaleType));
		}
	}

}
