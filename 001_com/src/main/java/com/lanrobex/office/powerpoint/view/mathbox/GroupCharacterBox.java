/*
 * Lays out and paints an argument with a grouping symbol, an arrow or a brace, above or below it.
 * The constructor decides the side, builds the single argument child and calls layout(). size()
 * reserves a band one text descent tall on that side, and position() shifts the argument past the
 * band when the symbol is on top. draw() paints the argument and then the symbol, which
 * drawGroupChr builds from lines and arcs stretched to the full box width.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.math.objects.GroupCharacter;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.math.objects.ext.TopBot;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * An <argument> element specifies the argument of the Group Character
 * elements.<br>
 * A <groupChr> element specifies a grouping element.<br>
 * 
 */
public class GroupCharacterBox extends MathElemBox {

	private GroupCharacter groupCharacter;

	/**
	 * Side for the symbol: the explicit position if present, else the vertical justification, else
	 * bottom.
	 */
	private TopBot pos;

	public GroupCharacterBox(GroupCharacter groupCharacter,
			GraphicsContext gc, ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme,depth,fontSizeScaleType);
		this.groupCharacter = groupCharacter;
		if (groupCharacter.Position() != null)
			pos = (TopBot) groupCharacter.Position().getValue();
		else if (groupCharacter.VerticalJc() != null)
			pos = (TopBot) groupCharacter.VerticalJc().getValue();
		else
			pos = TopBot.bot;
		this.generateChildrenBox();
		this.layout();
	}

	/**
	 * 绘制MathElemBox
	 */
	public void draw(float x, float y, Canvas canvas) {

		MathElemBox argBox = getChild(0);
		argBox.draw(argBox.left + x, argBox.top + y, canvas);

		// The symbol is painted only when operator properties exist, although size() reserves the
		// band in either case.
		if (groupCharacter.getOptr() != null) {
			if (groupCharacter.getOptr().getSpanProp() != null) {
				setFont(groupCharacter.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
				setPaint(groupCharacter.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
			}
			if (TopBot.top == pos) {
				float gpLeft = x;
				// With descent D = 8, the top band runs from y + 2.8 to y + 10.8, one D tall,
				// inside the space reserved above the argument.
				float gpTop = y + font.getTextDescentNormal() * 0.35F;
				float gpRight = x + width;
				float gpBottom = y + font.getTextDescentNormal() * 1.35F;
				String gpChrUnicode = getUnicode(groupCharacter.Character()
						.getValue());
				drawGroupChr(gpLeft, gpTop, gpRight, gpBottom, gpChrUnicode,
						canvas);

			} else if (TopBot.bot == pos) {
				float gpLeft = x;
				// The bottom band runs from 0.75 D above the box bottom to 0.25 D below it, so the
				// symbol reaches slightly past the box height.
				float gpTop = height + y - font.getTextDescentNormal() * 0.75F;
				float gpRight = x + width;
				float gpBottom = height + y + font.getTextDescentNormal()
						* 0.25F;
				String gpChrUnicode = getUnicode(groupCharacter.Character()
						.getValue());
				drawGroupChr(gpLeft, gpTop, gpRight, gpBottom, gpChrUnicode,
						canvas);
			}

		}

	}

	/**
	 * 计算MathBox的相对位置和大小
	 */
	public void size() {

		if (groupCharacter.getOptr() != null) {
			if (groupCharacter.getOptr().getSpanProp() != null) {
				setFont(groupCharacter.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
			}
		}

		MathElemBox argBox = getChild(0);
		argBox.layout();

		if (TopBot.top == pos) {
			width = argBox.getWidth();

			// The extra D goes above, so the argument's descent is kept and the ascent grows by D.
			height = font.getTextDescentNormal() + argBox.getHeight();
			descent = argBox.getDescent();
			ascent = height - descent;

		} else if (TopBot.bot == pos) {
			width = argBox.getWidth();
			// Bottom placement keeps the argument's ascent and adds D to the descent.
			height = argBox.getHeight() + font.getTextDescentNormal();
			ascent = argBox.getAscent();
			descent = height - ascent;
		}

	}

	/**
	 * 设置子对象的位置(逻辑位置)
	 */
	public void position() {

		if (groupCharacter.getOptr() != null) {
			if (groupCharacter.getOptr().getSpanProp() != null) {
				setFont(groupCharacter.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
			}
		}
		
		MathElemBox argBox = getChild(0);

		if (TopBot.top == pos) {
			argBox.setLeft(left);
			// Moving the argument down by D leaves the band that draw() paints into.
			argBox.setTop(top + font.getTextDescentNormal());

		} else if (TopBot.bot == pos) {
			argBox.setLeft(left);
			argBox.setTop(top);
		}
	}

	public GroupCharacter getGroupCharacter() {
		return groupCharacter;
	}

	public void setGroupCharacter(GroupCharacter groupCharacter) {
		this.groupCharacter = groupCharacter;
	}

	@Override
	public void generateChildrenBox() {
		if (groupCharacter.getArg() != null
				&& groupCharacter.getArg().getEquationElem() != null) {
			addChild(new EquationElemBox(groupCharacter.getArg()
					.getEquationElem(), graphicsContext, this.colorScheme,
					this.depth, this.fontSizeScaleType));
		}
	}

	private void drawGroupChr(float left, float top, float right, float bottom,
			String gpChrUnicode, Canvas canvas) {
		// These local width and height values describe the band passed in and hide the box fields
		// of the same names.
		float width = right - left;
		float height = bottom - top;
		// Square caps let the joined strokes meet without gaps at the arrow tips.
		paint.setStrokeCap(Paint.Cap.SQUARE);
		// ←
		if ("\\u2190".equals(gpChrUnicode)) {
			// Symbol text is matched against escape-sequence strings (a backslash, u and four hex
			// digits); a value matching none draws nothing. Single arrows draw one shaft at
			// mid-height plus two head strokes that reach the band's top and bottom, each half the
			// band height long horizontally.
			canvas.drawLine(left, top + height / 2.0F, right, top + height / 2F,
					paint);
			canvas.drawLine(left, top + height / 2.0F, left + height / 2.0F,
					top, paint);
			canvas.drawLine(left, top + height / 2.0F, left + height / 2.0F,
					bottom, paint);
		}
		// →
		else if ("\\u2192".equals(gpChrUnicode)) {
			canvas.drawLine(left, top + height / 2.0F, right, top + height / 2F,
					paint);
			canvas.drawLine(right, top + height / 2.0F, right - height / 2.0F,
					top, paint);
			canvas.drawLine(right, top + height / 2.0F, right - height / 2.0F,
					bottom, paint);
		}
		// ⇐
		else if ("\\u21d0".equals(gpChrUnicode)) {
			// Double arrows draw two shafts at one quarter and three quarters of the band height,
			// stopping a quarter height short at each head end so they meet the slanted head
			// strokes.
			canvas.drawLine(left + height / 4.0F, top + height / 4.0F, right,
					top + height / 4.0F, paint);
			canvas.drawLine(left + height / 4.0F, bottom - height / 4.0F, right,
					bottom - height / 4.0F, paint);
			canvas.drawLine(left, top + height / 2.0F, left + height / 2.0F,
					top, paint);
			canvas.drawLine(left, top + height / 2.0F, left + height / 2.0F,
					bottom, paint);
		}
		// ⇒
		else if ("\\u21d2".equals(gpChrUnicode)) {
			canvas.drawLine(left, top + height / 4.0F, right - height / 4.0F,
					top + height / 4.0F, paint);
			canvas.drawLine(left, bottom - height / 4.0F, right - height / 4.0F,
					bottom - height / 4.0F, paint);
			canvas.drawLine(right, top + height / 2.0F, right - height / 2.0F,
					top, paint);
			canvas.drawLine(right, top + height / 2.0F, right - height / 2.0F,
					bottom, paint);
		}
		// ⇔
		else if ("\\u21d4".equals(gpChrUnicode)) {
			canvas.drawLine(left + height / 4.0F, top + height / 4.0F, right
					- height / 4.0F, top + height / 4.0F, paint);
			canvas.drawLine(left + height / 4.0F, bottom - height / 4.0F, right
					- height / 4.0F, bottom - height / 4.0F, paint);
			canvas.drawLine(left, top + height / 2.0F, left + height / 2.0F,
					top, paint);
			canvas.drawLine(left, top + height / 2.0F, left + height / 2.0F,
					bottom, paint);
			canvas.drawLine(right, top + height / 2.0F, right - height / 2.0F,
					top, paint);
			canvas.drawLine(right, top + height / 2.0F, right - height / 2.0F,
					bottom, paint);
		}
		// ↔
		else if ("\\u2194".equals(gpChrUnicode)) {
			canvas.drawLine(left, top + height / 2.0F, right, top + height / 2F,
					paint);
			canvas.drawLine(left, top + height / 2.0F, left + height / 2.0F,
					top, paint);
			canvas.drawLine(left, top + height / 2.0F, left + height / 2.0F,
					bottom, paint);
			canvas.drawLine(right, top + height / 2.0F, right - height / 2.0F,
					top, paint);
			canvas.drawLine(right, top + height / 2.0F, right - height / 2.0F,
					bottom, paint);
		}
		// ⏞
		else if ("\\u23de".equals(gpChrUnicode)) {
			// The over-brace is four quarter arcs, each with a diameter equal to the band height,
			// plus two rails at mid-height. Canvas angles run clockwise from the positive x axis,
			// so this arc turns from the bottom-left end up to the rail.
			RectF oval_1 = new RectF(left, height / 2.0F + top, left + height,
					height / 2.0F + bottom);
			canvas.drawArc(oval_1, 180.0F, 90F, false, paint);

			canvas.drawLine(left + height / 2.0F, top + height / 2.0F, width
					/ 2.0F + left - height / 2.0F, top + height / 2F, paint);

			// The two centre arcs meet at the band's top at the horizontal midpoint, forming the
			// brace's tip.
			RectF oval_2 = new RectF(width / 2.0F + left - height, top - height
					/ 2.0F, width / 2.0F + left, height / 2.0F + top);
			canvas.drawArc(oval_2, 0F, 90F, false, paint);

			RectF oval_3 = new RectF(width / 2.0F + left, top - height / 2.0F,
					width / 2.0F + left + height, height / 2.0F + top);
			canvas.drawArc(oval_3, 90F, 90F, false, paint);

			canvas.drawLine(width / 2.0F + left + height / 2.0F, top + height
					/ 2.0F, right - height / 2.0F, top + height / 2F, paint);

			RectF oval_4 = new RectF(right - height, height / 2.0F + top, right,
					height / 2.0F + bottom);
			canvas.drawArc(oval_4, 270F, 90F, false, paint);
		}
		// ⏟
		else if ("\\u23df".equals(gpChrUnicode)) {
			// The under-brace mirrors the over-brace: its ends curl up to the band top and its
			// centre tip points down to the band bottom.
			RectF oval_1 = new RectF(left, top - height / 2.0F, left + height,
					height / 2.0F + top);
			canvas.drawArc(oval_1, 90F, 90F, false, paint);

			canvas.drawLine(left + height / 2.0F, top + height / 2.0F, width
					/ 2.0F + left - height / 2.0F, top + height / 2F, paint);

			RectF oval_2 = new RectF(width / 2.0F + left - height, height / 2.0F
					+ top, width / 2.0F + left, height / 2.0F + bottom);
			canvas.drawArc(oval_2, 270F, 90F, false, paint);

			RectF oval_3 = new RectF(width / 2.0F + left, height / 2.0F + top,
					width / 2.0F + left + height, height / 2.0F + bottom);
			canvas.drawArc(oval_3, 180F, 90F, false, paint);

			canvas.drawLine(width / 2.0F + left + height / 2.0F, top + height
					/ 2.0F, right - height / 2.0F, top + height / 2F, paint);

			RectF oval_4 = new RectF(right - height, top - height / 2.0F,
					right, height / 2.0F + top);
			canvas.drawArc(oval_4, 0F, 90F, false, paint);
		}

	}

}
