/*
 * Lays out and draws an upper-limit construct, with a base expression and a limit expression
 * stacked above it. The constructor builds the child boxes from the model and then calls layout.
 * The size method works out this box's extent from the children, position places them, and draw
 * paints each one at its offset. Children are read by index, so the order in which they are added
 * sets which is the argument and which is the limit.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.LimitUpper;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class LimitUpperBox extends MathElemBox {
	private LimitUpper limitUpper;
	public LimitUpperBox(LimitUpper limitUpper,GraphicsContext gc,ColorScheme colorScheme,
			int depth, FontSizeScaleType fontSizeScaleType) {
		super(gc,colorScheme,depth,fontSizeScaleType);
		this.limitUpper = limitUpper;
		// The children must exist before layout, because size and position read them by index.
		generateChildrenBox();
		layout();
	}
	@Override
	public void draw(float absolutelLeft, float absolutelTop, Canvas mCanvas) {
		MathElemBox argBox = getChild(0);
		MathElemBox limBox = getChild(1);
		float ah,lw;
		
		//draw arg
		ah = argBox.left + absolutelLeft;
		lw = argBox.top + absolutelTop;
		// Child offsets are relative, so the absolute origin is added to each before drawing.
		argBox.draw(ah, lw, mCanvas);
		//draw lim
		ah = limBox.left + absolutelLeft;
		lw = limBox.top + absolutelTop;
		limBox.draw(ah, lw, mCanvas);
	}

	@Override
	public void size() {
		MathElemBox argBox = getChild(0);
		MathElemBox limBox = getChild(1);
		argBox.layout();
		limBox.layout();
		float argWidth,
		limWidth, limHeight;

		argWidth = argBox.getWidth();
		limWidth = limBox.getWidth();
		limHeight = limBox.getHeight();

		// The operator's span properties replace the font only when present; otherwise the font
		// set up by the constructor stays.
		if (limitUpper.getOptr() != null && limitUpper.getOptr().getSpanProp() != null) 
			setFont(limitUpper.getOptr().getSpanProp(),colorScheme,depth,fontSizeScaleType);


		font.getTextDescentNormal();

		// the limit sits above the argument, so it only adds to the ascent
		if (argWidth >= limWidth) {

			// The width is that of the wider child, while the limit's height only adds to the
			// ascent. For example, with an argument width of 40 and a limit width of 24, the width
			// is 40.
			width = argWidth;
			ascent = argBox.getAscent() + limHeight;
			descent = argBox.getDescent();
			height = ascent + descent;
		} else if (argWidth < limWidth) {
			width = limWidth;
			ascent = argBox.getAscent() + limHeight;
			descent = argBox.getDescent();
			height = ascent + descent;
		}
	}

	@Override
	public void position() {
		MathElemBox argBox = getChild(0);
		MathElemBox limBox = getChild(1);
		float argWidth = argBox.getWidth(),
		limWidth = limBox.getWidth();

		// the narrower box is centred horizontally on the wider one
		if (argWidth >= limWidth) {
			argBox.setLeft(left);
			// Because ascent minus the argument's ascent equals the limit's height, the argument
			// starts just below the limit.
			argBox.setTop(ascent - argBox.getAscent());
			// The limit is centred on the argument: with left 0, argWidth 40 and limWidth 24, the
			// limit's left is 8.
			limBox.setLeft(left + argWidth / 2 - limWidth / 2);
			limBox.setTop(top);
		} else if (argWidth < limWidth) {
			limBox.setLeft(left);
			limBox.setTop(top);
			argBox.setLeft(left + limWidth / 2 - argWidth / 2);
			argBox.setTop(ascent - argBox.getAscent());
		}
	}

	public LimitUpper getLimitUpper() {
		return limitUpper;
	}

	public void setLimitUpper(LimitUpper limitUpper) {
		this.limitUpper = limitUpper;
	}

	@Override
	public void generateChildrenBox() {
		if (limitUpper.getArg() != null
				&& limitUpper.getArg().getEquationElem() != null) {
			// The argument keeps this box's depth and scale type.
			MathElemBox argBox = new EquationElemBox(limitUpper.getArg()
					.getEquationElem(), graphicsContext,colorScheme,depth,fontSizeScaleType);
			addChild(argBox);
		}
		if (limitUpper.getLim() != null
				&& limitUpper.getLim().getEquationElem() != null) {
			MathElemBox limBox = new EquationElemBox(limitUpper.getLim()
					.getEquationElem(), graphicsContext,colorScheme,++depth,FontSizeScaleType.Lim);
			addChild(limBox);
		}
	}
}
