/*
 * An integer property whose stored angle uses 60000 units per degree, as toString shows, with a
 * shared ZERO instance for the zero angle.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.IntProperty;

public class DegreeProperty extends IntProperty {
	
	private static final long serialVersionUID = -453381766776405602L;

	public final static DegreeProperty ZERO = new DegreeProperty(0);
	
	public static DegreeProperty create(int degreePresentValue) {
		// A zero angle maps to the shared ZERO instead of a new object, so cloning a zero angle
		// returns ZERO itself.
		return degreePresentValue != 0 ? new DegreeProperty(degreePresentValue) : ZERO;
	}

	public DegreeProperty(int value) {
		super(value);
	}

	@Override
	public String toString() {
		// Integer division truncates, so 5400000 prints as 90° and 89999 prints as 1°.
		return "Degree(" + (getValue() / 60000) + "°)";
	}
	
	@Override
	public DegreeProperty clone() throws CloneNotSupportedException {
		DegreeProperty degree =create(getValue());
		return degree;
	}
}
