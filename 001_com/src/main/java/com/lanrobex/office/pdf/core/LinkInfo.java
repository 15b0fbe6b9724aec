package com.lanrobex.office.pdf.core;

import android.graphics.RectF;

/**
 * A link area of a page, in page coordinates.
 */
public class LinkInfo {
	public final RectF rect;

	public LinkInfo(float left, float top, float right, float bottom) {
		// The coordinates go into a new RectF. The rect itself stays mutable.
		rect = new RectF(left, top, right, bottom);
	}
}
