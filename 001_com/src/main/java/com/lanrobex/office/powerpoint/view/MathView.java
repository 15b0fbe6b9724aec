/*
 * Draws a text shape's math equation. The simple-shape view renders first, then a MathEquationBox
 * is placed in the text box position, inset by the text body padding. bind links this view's text
 * body properties to those of a parent that must also be a MathView, and unbind detaches them.
 * Both call invalidate afterwards.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.MathEquation;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.Rectangle;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.getter.TextBodyPropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.mathbox.MathEquationBox;

import com.google.common.base.Preconditions;

public class MathView extends SimpleShapeView<TextShape> {

	private MathEquation mathEquation;
	private TextBodyPropertiesGetter textBodyProperties;

	public MathView(GraphicsContext graphicsContext, Sheet sheet, TextShape shape, IGroupScaleProvider groupInfo) {
		super(graphicsContext, sheet, shape, groupInfo);
		this.mathEquation = shape.getMathEquation();
		textBodyProperties = new TextBodyPropertiesGetter(shape.getTextBodyProperties());
	}

	@Override
	public void bind(ShapeView<?> parent) {
		super.bind(parent);
		// Preconditions throws IllegalArgumentException for a parent that is not a MathView,
		// naming its class; any existing link is dropped before the new parent's properties are
		// linked.
		Preconditions.checkArgument(MathView.class.isInstance(parent), "Class : %s", parent.getClass().getName());
		MathView mv = (MathView) parent;
		textBodyProperties.unbind();
		textBodyProperties.bind(mv.textBodyProperties);
		invalidate();
	}

	@Override
	public void unbind() {
		super.unbind();
		textBodyProperties.unbind();
		invalidate();
	}

	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawMath(canvas);
	}

	/**
	 * A new box is built on every draw. Its height is the text box height minus the top and bottom
	 * padding in pixels, and it is drawn at the box origin offset by the left and top padding. For
	 * example, a box at (10,20) with 5 px left and 4 px top padding draws at (15,24).
	 */
	private void drawMath(Canvas canvas) {
		MathEquationBox mathEquationBox = new MathEquationBox(mathEquation, getGraphicsContext(), getSheet().getColorScheme(), 0,
				FontSizeScaleType.Normal);
		Rectangle rect = getTextBoxPosition();
		mathEquationBox.setHeight(rect.getHeight() - getGraphicsContext().getPixelInEMUSExtract(textBodyProperties.getPaddingTop())
				- getGraphicsContext().getPixelInEMUSExtract(textBodyProperties.getPaddingBottom()));
		float x = rect.getX() + getGraphicsContext().getPixelInEMUSExtract(textBodyProperties.getPaddingLeft());
		float y = rect.getY() + getGraphicsContext().getPixelInEMUSExtract(textBodyProperties.getPaddingTop());
		mathEquationBox.draw(x, y, canvas);
	}

}
