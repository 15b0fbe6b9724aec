/*
 * Lays out and paints a delimited math object: one child box per argument, placed side by side
 * between an optional begin bracket and an optional end bracket, with an optional separator in
 * each gap between neighbouring children. The constructor builds the children and then calls
 * layout(). size() lays out each child and adds up the widths, and position() places the children
 * with a running offset that draw() recomputes to find the separator positions, so the three must
 * keep the same spacing. All spacing is measured in units of gap, the font's normal text descent,
 * taken after the operator's span properties are applied to the font. Brackets are drawn by
 * drawBracket as strokes and arcs, not as glyphs.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.objects.Delimiter;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * DelimiterBox represents the delimited object
 * 
 */
public class DelimiterBox extends MathElemBox {
	/**
	 * Tells drawBracket which side a bracket is on; only the double vertical bar case reads it, to
	 * place its bars against the outer edge of the box.
	 */
	private enum BracketPosition {
		Left, Right;
	};

	/**
	 * Supplies the argument boxes, the begin, end and separator characters, and the operator span
	 * properties used for font and paint.
	 */
	private Delimiter delimiter;

	public DelimiterBox(Delimiter delimiter, GraphicsContext gc, ColorScheme colorScheme, int depth, FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.delimiter = delimiter;
		// The child list is filled before layout() runs, so layout sees every argument box.
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		
		// Without an operator or its span properties, the current font and paint are kept
		// unchanged.
		if (delimiter.getOptr() != null && delimiter.getOptr().getSpanProp() != null) {
			setFont(delimiter.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
			setPaint(delimiter.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
		} 
		// gap is the unit for every offset below and must match the gap used in size() and
		// position().
		float gap = font.getTextDescentNormal();
		// draw begin character
		if (delimiter.getOptr() != null && delimiter.BeginCharacter() != null) {
			// The begin bracket box runs from x+0.5gap to x+2.25gap, inside the 2gap margin that
			// position() leaves before the first child, and its bottom works out to y+height. With
			// gap 4, y 0 and height 40 it spans 2 to 9 across and 1 to 40 down.
			float begLeft = x + 0.5f * gap;
			float begTop = y + 0.25f * gap;
			float begRight = begLeft + 1.75f * gap;
			float begBottom = height + begTop - 0.25f * gap;
			String begChrUnicode = getUnicode(delimiter.BeginCharacter().getValue());
			drawBracket(begLeft, begTop, begRight, begBottom, begChrUnicode, BracketPosition.Left, canvas);
		}
		int count = getChildrenCount();
		float sepOffset = 0;
		for (int i = 0; i != count; ++i) {
			MathElemBox localBox = getChild(i);
			// Child offsets from position() are relative to this box, so the drawing origin is
			// added here.
			localBox.draw(localBox.left + x, localBox.top + y, canvas);
			// draw separate character
			if (i == 0) {
				// sepOffset repeats position()'s leftOffset, so after child i it is where child
				// i+1 starts and sepOffset - gap/2 is the middle of the gap before it. With gap 4
				// and widths 10 and 20, after child 0 it is 8+10+4 = 22, and the separator sits at
				// x+20, between child 0's end at 18 and child 1's start at 22.
				sepOffset += 2 * gap + localBox.getWidth() + gap;
			} else {
				sepOffset += localBox.getWidth() + gap;
			}
			// Separators go only between children, never after the last one.
			if (i != count - 1 && delimiter.getOptr() != null && delimiter.SeparatorCharacter() != null) {
				String sepChr = mathAlphaSymbolsHandler.process(delimiter.SeparatorCharacter().getValue());
				String sepChrUnicode = getUnicode(delimiter.SeparatorCharacter().getValue());
				if (sepChrUnicode.equals("\\u007c")) {
					canvas.drawLine(x + sepOffset - gap / 2, y + 0.25f * gap, x + sepOffset - gap / 2,
							y + height, paint);
				} else {
					// Any other separator is drawn as text starting at the gap's middle, with its
					// baseline 1.75 descents below the box's vertical middle.
					float sepOffsetX = sepOffset - gap / 2;
					float sepOffsetY = height / 2 + font.getTextDescentNormal() * 1.75f;
					canvas.drawText(sepChr, x + sepOffsetX, y + sepOffsetY, font.getTextPaint());
				}
			}
		}
		// draw end character
		if (delimiter.getOptr() != null && delimiter.EndCharacter() != null) {
			
			// Mirrors the begin bracket: the box runs from x+width-2.25gap to x+width-0.5gap,
			// inside the 2gap margin that size() adds on the right.
			float endLeft = width + x - 2 * gap - 0.25f * gap;
			float endTop = y + 0.25f * gap;
			float endRight = endLeft + 1.75f * gap;
			float endBottom = height + endTop - 0.25f * gap;
			String endChrUnicode = getUnicode(delimiter.EndCharacter().getValue());
			drawBracket(endLeft, endTop, endRight, endBottom, endChrUnicode, BracketPosition.Right, canvas);
		}
	}

	@Override
	public void size() {
		if (delimiter.getOptr() != null && delimiter.getOptr().getSpanProp() != null) {
			setFont(delimiter.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
		} 
		float gap = font.getTextDescentNormal();
		int count = getChildrenCount();
		// Each child is laid out first so its ascent, descent and width are current; keeping the
		// largest ascent and descent lets every child share one baseline.
		for (int i = 0; i != count; ++i) {
			MathElemBox localBox = getChild(i);
			localBox.layout();
			if (ascent < localBox.getAscent()) {
				ascent = localBox.getAscent();
			}
			if (descent < localBox.getDescent()) {
				descent = localBox.getDescent();
			}
			width += localBox.getWidth();
		}
		// Adds 2 gaps for each bracket margin and one gap between each neighbouring pair. With gap
		// 4 and child widths 10 and 20 this is 30 + 8 + 4 + 8 = 50. With no children the middle
		// term is -gap, which leaves 3 gaps.
		width += gap * 2 + (count - 1) * gap + gap * 2;
		height = ascent + descent;
	}

	@Override
	public void position() {
		if (delimiter.getOptr() != null && delimiter.getOptr().getSpanProp() != null) {
			setFont(delimiter.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
		} 
		float gap = font.getTextDescentNormal();
		float leftOffset = 0;
		int count = getChildrenCount();
		// leftOffset runs from this box's left: the first child starts after the 2gap bracket
		// margin and each later child starts one gap after the previous one, matching the widths
		// summed in size().
		for (int i = 0; i != count; ++i) {
			MathElemBox localBox = getChild(i);
			if (i == 0) {
				localBox.setLeft(left + gap * 2);
				leftOffset += gap * 2 + localBox.getWidth() + gap;

			} else {
				localBox.setLeft(left + leftOffset);
				leftOffset += localBox.getWidth() + gap;
			}
			// A top of ascent minus the child's ascent puts every child's baseline at this box's
			// ascent.
			localBox.setTop(ascent - localBox.getAscent());
		}
	}

	public Delimiter getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(Delimiter delimiter) {
		this.delimiter = delimiter;
	}

	@Override
	public void generateChildrenBox() {
		if (!delimiter.getArgs().isEmpty()) {
			int count = delimiter.getArgs().size();
			for (int i = 0; i != count; ++i) {
				EquationElem equationElem = delimiter.getArgs().get(i).getEquationElem();
				// Arguments without an equation element get no box, so the child count, and with
				// it the number of separators, can be lower than the argument count.
				if (equationElem != null) {
					this.addChild(new EquationElemBox(equationElem, graphicsContext, colorScheme, depth, fontSizeScaleType));
				}
			}
		}
	}
	
	/**
	 * Draws one bracket as strokes inside the given rectangle, choosing the shape by comparing the
	 * escape text with known code points; a code point not listed draws nothing. Several branches
	 * change the stroke cap of the shared paint, and that setting stays in place for later
	 * strokes.
	 */
	private void drawBracket(float left, float top, float right, float bottom, String bracketUnicode, BracketPosition pos, Canvas canvas) {
		if ("\\u0028".equals(bracketUnicode)) {
			// left parenthesis
			double d = Math.atan((bottom - top) / (2.0 * (right - left)));
			// angle is the arctangent of the height over twice the width, in degrees. With width 7
			// and height 39 it is about 70, giving a sweep of about 140 degrees.
			float angle = (float) (180.0 * d / Math.PI);
			// The oval is twice the box width and centred on the right edge, so its leftmost point
			// touches left; the arc is centred on 180 degrees, that leftmost point.
			RectF oval = new RectF(left, top, right - left + right, bottom);
			paint.setStrokeCap(Paint.Cap.ROUND);
			canvas.drawArc(oval, 180f - angle, 2 * angle, false, paint);
		} else if ("\\u0029".equals(bracketUnicode)) {
			// right parenthesis
			RectF oval = new RectF(left - (right - left), top, right, bottom);
			// Mirror of the left parenthesis: the oval is centred on left and reaches right, and
			// the sweep is centred on 0 degrees.
			double d = Math.atan((bottom - top) / (2.0 * (right - left)));
			float angle = (float) (180.0 * d / Math.PI);
			paint.setStrokeCap(Paint.Cap.ROUND);
			canvas.drawArc(oval, 360f - angle, 2 * angle, false, paint);
		} else if ("\\u005b".equals(bracketUnicode)) {// \u005b
			// left square bracket
			float width = right - left;
			// A vertical stroke at the box's horizontal middle, with serifs a third of the width
			// long pointing right, toward the content; the square cap keeps the corners closed.
			PointF p2 = new PointF(width / 2f + left, top);
			PointF p1 = new PointF(p2.x + width / 3, top);
			PointF p3 = new PointF(width / 2f + left, bottom);
			PointF p4 = new PointF(p3.x + width / 3, bottom);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
			canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);
			canvas.drawLine(p3.x, p3.y, p4.x, p4.y, paint);
		} else if ("\\u005d".equals(bracketUnicode)) {// \u005d
			// right square bracket
			float width = right - left;
			// Same shape as the left square bracket, with the serifs pointing left.
			PointF p2 = new PointF(width / 2f + left, top);
			PointF p1 = new PointF(p2.x - width / 3, top);
			PointF p3 = new PointF(width / 2f + left, bottom);
			PointF p4 = new PointF(p3.x - width / 3, bottom);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
			canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);
			canvas.drawLine(p3.x, p3.y, p4.x, p4.y, paint);
		} else if ("\\u007b".equals(bracketUnicode)) {// \u007b
			// left curly bracket
			float gap = font.getTextDescentNormal();
			// The brace is inset 0.2gap at top and bottom and built from four quarter arcs, each
			// with a diameter equal to the box width, joined by two vertical lines on the spine at
			// left+width/2. The end arcs curl to the right edge, and the middle pair meets at
			// (left, vertical middle), which forms the point facing away from the content.
			float f = top + 0.2f * gap;
			float f1 = bottom - 0.2f * gap;
			float width = right - left;
			float height = f1 - f;

			RectF oval_1 = new RectF(width / 2f + left, f, width / 2f + left + width, f + width);
			canvas.drawArc(oval_1, 180f, 90f, false, paint);
			canvas.drawLine(left + width / 2f, f + width / 2f, left + width / 2f, height / 2 + f - width / 2, paint);

			RectF oval_2 = new RectF(left - width / 2f, height / 2 + f - width, width / 2f + left, height / 2 + f);
			canvas.drawArc(oval_2, 0f, 90f, false, paint);

			RectF oval_3 = new RectF(left - width / 2f, height / 2 + f, width / 2f + left, height / 2 + f + width);
			canvas.drawArc(oval_3, 270f, 90f, false, paint);

			canvas.drawLine(left + width / 2f, height / 2 + f + width / 2, left + width / 2f,
					f1 - width / 2, paint);

			RectF oval_4 = new RectF(width / 2f + left, f1 - width, left + width + width / 2f, f1);
			canvas.drawArc(oval_4, 90f, 90f, false, paint);

		} else if ("\\u007d".equals(bracketUnicode)) {// \u007d
			// right curly bracket
			float gap = font.getTextDescentNormal();
			// Mirror of the left brace: the end arcs curl to left, and the middle point sits at
			// (right, vertical middle).
			float f = top + 0.2f * gap;
			float f1 = bottom - 0.2f * gap;
			float width = right - left;
			float height = f1 - f;

			RectF oval_1 = new RectF(left - width / 2f, f, width / 2f + left, f + width);
			canvas.drawArc(oval_1, 270f, 90f, false, paint);
			canvas.drawLine(left + width / 2f, f + width / 2f, left + width / 2f, height / 2 + f - width / 2, paint);

			RectF oval_2 = new RectF(width / 2f + left, height / 2 + f - width, left + width + width / 2f, height / 2
					+ f);
			canvas.drawArc(oval_2, 90f, 90f, false, paint);

			RectF oval_3 = new RectF(width / 2f + left, height / 2 + f, left + width + width / 2f, height / 2 + f
					+ width);
			canvas.drawArc(oval_3, 180f, 90f, false, paint);

			canvas.drawLine(left + width / 2f, height / 2 + f + width / 2, left + width / 2f,
					f1 - width / 2, paint);

			RectF oval_4 = new RectF(left - width / 2f, f1 - width, width / 2f + left, f1);
			canvas.drawArc(oval_4, 0f, 90f, false, paint);
		} else if ("\\u27e8".equals(bracketUnicode)) {// \u27e8
			// left angle bracket
			float width = right - left;
			// Two strokes run from the top and bottom at three quarters of the width to an apex at
			// a quarter of the width, halfway down.
			PointF p1 = new PointF(right - width / 4f, top);
			PointF p2 = new PointF(width / 4f + left, (bottom - top) / 2f + top);
			PointF p3 = new PointF(right - width / 4f, bottom);

			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
			canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);

		} else if ("\\u27e9".equals(bracketUnicode)) {// \u27e9
			// right angle bracket
			float width = right - left;
			// Mirror of the left angle bracket, with the apex pointing right.
			PointF p1 = new PointF(width / 4f + left, top);
			PointF p2 = new PointF(right - width / 4f, (bottom - top) / 2f + top);
			PointF p3 = new PointF(width / 4f + left, bottom);

			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
			canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);

		} else if ("\\u230a".equals(bracketUnicode)) { // \u230a
			// left floor
			float width = right - left;
			// The square bracket shape with only the bottom serif.
			PointF p2 = new PointF(width / 2f + left, top);
			PointF p3 = new PointF(width / 2f + left, bottom);
			PointF p4 = new PointF(p3.x + width / 3, bottom);

			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);
			canvas.drawLine(p3.x, p3.y, p4.x, p4.y, paint);
		} else if ("\\u230b".equals(bracketUnicode)) { // \u230b
			// right floor
			float width = right - left;
			// The mirrored bracket shape with only the bottom serif, pointing left.
			PointF p2 = new PointF(width / 2f + left, top);
			PointF p3 = new PointF(width / 2f + left, bottom);
			PointF p4 = new PointF(p3.x - width / 3, bottom);

			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);
			canvas.drawLine(p3.x, p3.y, p4.x, p4.y, paint);
		} else if ("\\u2308".equals(bracketUnicode)) { // \u2308
			// left ceiling
			float width = right - left;
			// The square bracket shape with only the top serif.
			PointF p2 = new PointF(width / 2f + left, top);
			PointF p1 = new PointF(p2.x + width / 3, top);
			PointF p3 = new PointF(width / 2f + left, bottom);

			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
			canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);
		} else if ("\\u2309".equals(bracketUnicode)) { // \u2309
			// right ceiling
			float width = right - left;
			// The mirrored bracket shape with only the top serif, pointing left.
			PointF p2 = new PointF(width / 2f + left, top);
			PointF p1 = new PointF(p2.x - width / 3, top);
			PointF p3 = new PointF(width / 2f + left, bottom);

			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
			canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);
		} else if ("\\u007c".equals(bracketUnicode)) { // \u007c
			// A single vertical line at the horizontal middle, drawn the same on either side.
			PointF p1 = new PointF(left + (right - left) / 2, top);
			PointF p2 = new PointF(left + (right - left) / 2, bottom);
			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
		} else if ("\\u2016".equals(bracketUnicode)) { // \u2016
			// Two bars a third of the width apart, placed against the outer edge: at left for a
			// begin bracket and at right for an end bracket.
			float width = right - left;
			if (BracketPosition.Left == pos) {
				PointF p1 = new PointF(left, top);
				PointF p2 = new PointF(left, bottom);
				PointF p3 = new PointF(p1.x + 1 * width / 3f, top);
				PointF p4 = new PointF(p2.x + 1 * width / 3f, bottom);

				canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
				canvas.drawLine(p3.x, p3.y, p4.x, p4.y, paint);
			} else if (BracketPosition.Right == pos) {
				PointF p1 = new PointF(right, top);
				PointF p2 = new PointF(right, bottom);
				PointF p3 = new PointF(p1.x - 1 * width / 3f, top);
				PointF p4 = new PointF(p2.x - 1 * width / 3f, bottom);
				canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
				canvas.drawLine(p3.x, p3.y, p4.x, p4.y, paint);
			}
		} else if ("\\u27e6".equals(bracketUnicode)) {// \u27e6
			float width = right - left;
			// The spine sits at a quarter of the width, with serifs reaching the right edge, plus
			// a second vertical 3/8 of the width inside the spine.
			PointF p2 = new PointF(width / 4f + left, top);
			PointF p1 = new PointF(p2.x + 3 * width / 4f, top);
			PointF p3 = new PointF(width / 4f + left, bottom);
			PointF p4 = new PointF(p3.x + 3 * width / 4f, bottom);
			PointF p5 = new PointF(p2.x + 3 * width / 8f, top);
			PointF p6 = new PointF(p3.x + 3 * width / 8f, bottom);

			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
			canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);
			canvas.drawLine(p3.x, p3.y, p4.x, p4.y, paint);
			canvas.drawLine(p5.x, p5.y, p6.x, p6.y, paint);

		} else if ("\\u27e7".equals(bracketUnicode)) {// \u27e7
			float width = right - left;
			// Mirror of the previous shape: the spine sits at three quarters of the width, with
			// serifs reaching left and the inner stroke 3/8 of the width to its left.
			PointF p2 = new PointF(3 * width / 4f + left, top);
			PointF p1 = new PointF(p2.x - 3 * width / 4f, top);
			PointF p3 = new PointF(3 * width / 4f + left, bottom);
			PointF p4 = new PointF(p3.x - 3 * width / 4f, bottom);
			PointF p5 = new PointF(p2.x - 3 * width / 8f, top);
			PointF p6 = new PointF(p3.x - 3 * width / 8f, bottom);

			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
			canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);
			canvas.drawLine(p3.x, p3.y, p4.x, p4.y, paint);
			canvas.drawLine(p5.x, p5.y, p6.x, p6.y, paint);
		}
	}
}
