/*
 * Measures, places and paints a radical: a root sign and overbar around an argument box, with an
 * optional smaller degree box to its upper left. The constructor builds the child boxes and then
 * lays out. size() sets this box's width, ascent and descent from the laid-out children, and
 * position() stores child offsets. draw() paints the children at those offsets, then strokes the
 * sign. Every spacing is a multiple of the font's normal text descent, called d below, with
 * xheight = 2.75d.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.lanrobex.office.powerpoint.math.objects.Radical;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class RadicalBox extends MathElemBox {

	private Radical radical;
	/**
	 * When true, no degree child is built, and the layout reserves only the sign's width ahead of
	 * the argument.
	 */
	private boolean radHide = false;

	public RadicalBox(Radical radical, GraphicsContext gc,
			ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.radical = radical;
		// This must be read before generateChildrenBox, which uses it to decide whether a degree
		// child is added.
		radHide = radical.HideDegree().getBooleanValue();
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float left, float top, Canvas canvas) {
		if (radical.getOptr() != null && radical.getOptr().getSpanProp() != null) {
			setFont(radical.getOptr().getSpanProp(), colorScheme, depth,
					fontSizeScaleType);
			setPaint(radical.getOptr().getSpanProp(), colorScheme, depth,
					fontSizeScaleType);
		}
		// Child 0 is the argument and child 1 the degree, the order in which generateChildrenBox
		// adds them.
		MathElemBox argBox = getChild(0);
		argBox.draw(argBox.left + left, argBox.top
				+ top, canvas);
		if (!radHide) {
			MathElemBox radBox = getChild(1);
			radBox.draw(radBox.left + left, radBox.top + top, canvas);
		}
		// With d = 4, xheight and the sign width are both 11, and the gap above the argument is 1.
		float xheight = font.getTextDescentNormal() * 2.75f;
		float radWidth = xheight;
		float gap = font.getTextDescentNormal() * 0.25f;
		// radical
		float radLeft = argBox.left + left - radWidth;
		float radTop = argBox.top + top - gap;
		float radRight = radLeft + radWidth;
		// radBottom works out to the argument's top plus its height, so the sign runs from the
		// overbar level down to the argument's bottom edge.
		float radBottom = argBox.getHeight() + radTop + gap;
		drawRad(radLeft, radTop, radRight, radBottom, canvas);
		// argument
		canvas.drawLine(left + argBox.left, argBox.top + top - gap, argBox.left
				+ left + argBox.width, argBox.top + top - gap, paint);
	}

	/**
	 * Strokes the sign as four joined segments through five points scaled into the rectangle. For
	 * a box 9 wide and 12 high at the origin, the points are (0,10), (2,9), (4,12), (8,0) and
	 * (9,0).
	 */
	private void drawRad(float radLeft, float radTop, float radRight,
			float radBottom, Canvas canvas) {
		float width = radRight - radLeft;
		float height = radBottom - radTop;
		PointF p1, p2, p3, p4, p5;
		p1 = new PointF(radLeft, radTop + 0.8333333f * height);
		p2 = new PointF(radLeft + 0.22222222f * width, p1.y - 0.083333336f
				* height);
		p3 = new PointF(radLeft + 0.44444445f * width, radTop + height);
		p4 = new PointF(radLeft + 0.8888889f * width, radTop);
		p5 = new PointF(radRight, radTop);
		// Square caps carry each stroke past its end points, so the joints meet without gaps.
		paint.setStrokeCap(Paint.Cap.SQUARE);
		canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
		canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);
		canvas.drawLine(p3.x, p3.y, p4.x, p4.y, paint);
		canvas.drawLine(p4.x, p4.y, p5.x, p5.y, paint);
	}

	@Override
	public void size() {
		if (radical.getOptr() != null && radical.getOptr().getSpanProp() != null) {
			setFont(radical.getOptr().getSpanProp(), colorScheme, depth,
					fontSizeScaleType);
		}
		float xheight = font.getTextDescentNormal() * 2.75f;
		float radWidth = xheight;
		// With a hidden degree, d = 4 and an argument 20 wide, the width is 20 + 11 = 31.
		if (radHide) {
			MathElemBox argBox = getChild(0);
			argBox.layout();
			width = argBox.getWidth() + radWidth;
			height = argBox.getHeight() + font.getTextDescentNormal() * 2.0f;
			descent = argBox.getDescent() + font.getTextDescentNormal();
			ascent = height - descent;
		} else {
			MathElemBox argBox = getChild(0);
			MathElemBox radBox = getChild(1);
			argBox.layout();
			radBox.layout();
			// The degree width, a gap of 0.6 × xheight and the argument width are laid side by
			// side.
			width = radBox.getWidth() + xheight * 0.6f + argBox.getWidth();
			ascent = argBox.getAscent() + font.getTextDescentNormal();
			// A tall degree raises the ascent. With d = 4, argument ascent 10 and degree height
			// 12, the ascent starts at 14; since 16 exceeds it, it becomes 12 + 11 = 23.
			if (radBox.getHeight() + font.getTextDescentNormal() > ascent) {
				ascent += radBox.getHeight()
						+ font.getTextDescentNormal() * 2.75f - ascent;
			}
			descent = argBox.getDescent() + font.getTextDescentNormal();
			// The descent is never less than 0.6 × xheight.
			if (descent < xheight * 0.6f)
				descent = xheight * 0.6f;
			height = ascent + descent;
		}
	}

	@Override
	public void position() {
		if (radical.getOptr() != null && radical.getOptr().getSpanProp() != null) {
			setFont(radical.getOptr().getSpanProp(), colorScheme, depth,
					fontSizeScaleType);
		}
		float xheight = font.getTextDescentNormal() * 2.75f;
		float radWidth = xheight;
		if (radHide) {
			MathElemBox argBox = getChild(0);
			argBox.setLeft(left + radWidth);
			// The argument's top is chosen so that its baseline sits at this box's ascent.
			argBox.setTop(ascent - argBox.getAscent());
		} else {
			MathElemBox argBox = getChild(0);
			MathElemBox radBox = getChild(1);
			radBox.setLeft(left);
			// The degree's bottom edge is one xheight above the baseline: with ascent 23, degree
			// height 12 and xheight 11, the degree's top is 0.
			radBox.setTop(ascent - radBox.getHeight() - xheight);
			argBox.setLeft(left + radBox.getWidth() + 0.6f * xheight);
			argBox.setTop(ascent - argBox.getAscent());
		}
	}

	public Radical getRadical() {
		return radical;
	}

	public void setRadical(Radical radical) {
		this.radical = radical;
	}

	@Override
	public void generateChildrenBox() {
		if (radical.getArg() != null && radical.getArg().getEquationElem() != null) {
			addChild(new EquationElemBox(radical.getArg().getEquationElem(),
					graphicsContext, colorScheme, depth, fontSizeScaleType));
		}
		if (!radHide) {
			if (radical.getDeg() != null
					&& radical.getDeg().getEquationElem() != null) {
				addChild(new EquationElemBox(radical.getDeg()
						.getEquationElem(), graphicsContext, colorScheme,
						depth + 1, FontSizeScaleType.Rad));
			}
		}
	}
}
