/*
 * Lays out and paints a limit expression, with the main argument above and the limit below, each
 * centred on the wider of the two. The constructor builds both children and calls layout(). size()
 * sets the width to the wider child and the height to their sum, taking the argument's baseline as
 * the box's own; position() stacks and centres the children from those values.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.LimitLower;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * An <argument> element specifies the main argument of the Limit Lower
 * element.<br>
 * An <limit> element specifies the limit of the Limit Lower element.<br>
 * <br>
 * <mrow> <mrow> <mrow> <munder> <mrow> <mi>lim</mi> </mrow> <mrow> <mi>x</mi>
 * </mrow> </munder> <mo>&ApplyFunction;</mo> </mrow> <mfrac> <mn>1</mn>
 * <mrow> <mi>f</mi> <mo>(</mo> <mi>x</mi> <mo>)</mo> </mrow> </mfrac>
 * </mrow> </mrow>
 * 
 */
public class LimitLowerBox extends MathElemBox {

	private LimitLower limitLower;

	public LimitLowerBox(LimitLower limitLower, GraphicsContext gc,
			ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {

		super(gc, colorScheme, depth, fontSizeScaleType);
		this.limitLower = limitLower;
		this.generateChildrenBox();
		this.layout();
	}

	/**
	 * 绘制MathElemBox
	 */
	public void draw(float x, float y, Canvas canvas) {

		MathElemBox argBox = getChild(0);
		MathElemBox limBox = getChild(1);

		argBox.draw(argBox.left + x, argBox.top + y, canvas);
		limBox.draw(limBox.left + x, limBox.top + y, canvas);

	}

	/**
	 * 计算MathBox的相对位置和大小
	 */
	public void size() {

		MathElemBox argBox = getChild(0);
		MathElemBox limBox = getChild(1);
		argBox.layout();
		limBox.layout();

		float argWidth = argBox.getWidth();
		float limWidth = limBox.getWidth();
		float limHeight = limBox.getHeight();

		// The font is set from operator properties after the children are sized; only this box's
		// font changes.
		if (limitLower.getOptr() != null) {
			if (limitLower.getOptr().getSpanProp() != null) {
				setFont(limitLower.getOptr().getSpanProp(), colorScheme, depth,
						fontSizeScaleType);
			}
		}

		float gapLower = font.getTextDescentNormal();

		// Both branches set the same height and ascent; only the width differs, which yields the
		// larger of the two widths.
		if (argWidth >= limWidth) {

			width = argWidth;
			ascent = argBox.getAscent();
			height = argBox.getHeight() + limBox.getHeight();
			descent = height - ascent;

		} else if (argWidth < limWidth) {

			width = limWidth;
			ascent = argBox.getAscent();
			height = argBox.getHeight() + limBox.getHeight();
			descent = height - ascent;
		}

	}

	/**
	 * 设置子对象的位置(逻辑位置)
	 */
	public void position() {

		MathElemBox argBox = getChild(0);
		MathElemBox limBox = getChild(1);

		float argWidth = argBox.getWidth();
		float limWidth = limBox.getWidth();

		if (argWidth >= limWidth) {

			argBox.setLeft(left);
			argBox.setTop(ascent - argBox.getAscent());
			// The narrower child is centred: with argument width 30 and limit width 10, the limit
			// starts at left + 15 - 5 = left + 10.
			limBox.setLeft(left + argWidth / 2.0F - limWidth / 2.0F);
			// The limit is pinned to the box bottom, and the argument is placed so its ascent
			// meets the box's baseline.
			limBox.setTop(height - limBox.getHeight());

		} else if (argWidth < limWidth) {
			limBox.setLeft(left);
			limBox.setTop(height - limBox.getHeight());
			argBox.setLeft(left + limWidth / 2.0F - argWidth / 2.0F);
			argBox.setTop(ascent - argBox.getAscent());

		}

	}

	public LimitLower getLimitLower() {
		return limitLower;
	}

	public void setLimitLower(LimitLower limitLower) {
		this.limitLower = limitLower;
	}

	@Override
	public void generateChildrenBox() {
		if (limitLower.getArg() != null
				&& limitLower.getArg().getEquationElem() != null) {
			addChild(new EquationElemBox(limitLower.getArg().getEquationElem(),
					graphicsContext, this.colorScheme, this.depth,
					this.fontSizeScaleType));
		}
		if (limitLower.getLim() != null
				&& limitLower.getLim().getEquationElem() != null) {
			// The limit child uses the Lim size scale and a depth one deeper; the pre-increment
			// also raises this box's own depth, which later setFont calls receive.
			addChild(new EquationElemBox(limitLower.getLim().getEquationElem(),
					graphicsContext, this.colorScheme, ++this.depth,
					FontSizeScaleType.Lim));
		}
	}

}
