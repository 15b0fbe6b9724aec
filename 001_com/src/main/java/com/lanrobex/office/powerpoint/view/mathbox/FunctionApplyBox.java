/*
 * Wraps a function application as a box whose child boxes are the function name and then its
 * argument, built in the constructor before layout() is called. Drawing is passed unchanged to the
 * inherited behaviour.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.FunctionApply;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * An <fName> element specifies the name of the function. <br>
 * An <arg> element specifies the argument of the function.
 * 
 * 
 */
public class FunctionApplyBox extends MathElemBox {

	private FunctionApply functionApply;

	public FunctionApplyBox(FunctionApply functionApply,
			GraphicsContext gc, ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme,depth,fontSizeScaleType);
		this.functionApply = functionApply;
		// Children must be added before layout() so that sizing sees them.
		this.generateChildrenBox();
		this.layout();
	}

	/**
	 * 绘制MathElemBox
	 */
	public void draw(float x, float y, Canvas canvas) {
		super.draw(x, y, canvas);
	}

	public FunctionApply getFunctionApply() {
		return functionApply;
	}

	public void setFunctionApply(FunctionApply functionApply) {
		this.functionApply = functionApply;
	}

	@Override
	public void generateChildrenBox() {
		// A part without an equation element is skipped, so the argument becomes the first child
		// when no name is present.
		if(functionApply.getfName()!=null&&functionApply.getfName().getEquationElem()!=null){
			addChild(new EquationElemBox(functionApply.getfName().getEquationElem(), graphicsContext, this.colorScheme, this.depth, this.fontSizeScaleType));
		}
		if(functionApply.getArg()!=null&&functionApply.getArg().getEquationElem()!=null){
			addChild(new EquationElemBox(functionApply.getArg().getEquationElem(), graphicsContext, this.colorScheme, this.depth, this.fontSizeScaleType));				}
	}

}
