package com.lanrobex.office.word.geometry.freeform;

import java.io.Serializable;
import java.util.Map;

/**
 * A term of a freeform (custom) geometry: computed from the named values of the shape (w, h, the
 * adjust values and the guide formulas computed so far).
 */
public abstract class Expression implements Cloneable, Serializable {
	/**
	 * Reads named values from map, which holds w, h, the adjust values and the guides computed so
	 * far.
	 */
	public abstract double compute(Map<String, Double> map);

	@Override
	public abstract Expression clone() throws CloneNotSupportedException;
}
