package com.lanrobex.office.pdf.core;

import android.graphics.RectF;

/**
 * A word of a page's text with the box around it.
 */
public class TextWord extends RectF {
	/**
	 * The word's text; it starts empty rather than null, so callers can read it before it is set.
	 */
	public String w = "";
}
