package com.lanrobex.office.pdf.core;

import android.graphics.RectF;

/**
 * A markup annotation of a page: its box and kind.
 */
public class Annotation extends RectF {
	public enum Type {
		HIGHLIGHT, UNDERLINE, STRIKEOUT
	}

	public final Type type;

	/**
	 * The box lives in the inherited RectF fields and stays mutable; only type is final.
	 */
	public Annotation(float left, float top, float right, float bottom, Type type) {
		super(left, top, right, bottom);
		this.type = type;
	}
}
