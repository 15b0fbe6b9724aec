/*
 * Immutable width and height pair stored as a property.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class SizeProperty extends Property {
	private static final long serialVersionUID = 5949657821808657852L;

	private int width;
	private int height;

	public SizeProperty(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public boolean equals(Property p) {
		if (p instanceof SizeProperty) {
			SizeProperty s = (SizeProperty) p;
			// Both dimensions must match; a non-SizeProperty, including null, is unequal.
			return width == s.width && height == s.height;
		}
		return false;
	}

	@Override
	public String toString() {
		// Width 100 and height 50 prints SIZE(100, 50).
		return "SIZE(" + width + ", " + height + ")";
	}
}
