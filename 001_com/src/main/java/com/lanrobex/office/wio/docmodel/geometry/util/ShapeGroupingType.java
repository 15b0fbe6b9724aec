package com.lanrobex.office.wio.docmodel.geometry.util;

import java.util.Locale;

/**
 * The kind of a group of shapes (a canvas, a diagram kind, an inline image), with the lowercase
 * name and the number it is saved under.
 */
public enum ShapeGroupingType {
	Nil, Canvas, InlineImage, Radial, Cycle, Stacked, Venn, Bullseye;

	public String StringValue() {
		return name().toLowerCase(Locale.ENGLISH);
	}

	public int IntValue() {
		// The saved number is the ordinal, so Nil is 0 and Bullseye is 7. New constants must go at
		// the end.
		return ordinal();
	}
}
