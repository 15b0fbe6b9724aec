/*
 * Holds a mutable int in a serializable wrapper; a callee writes value and the caller reads it
 * back from the same object after the call.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

/**
 * integer indirect reference
 *
 */
public final class IntRef implements Serializable {
	private static final long serialVersionUID = -2189607346537262551L;

	public static IntRef of(int value) {
		return new IntRef(value);
	}

	/** the value */
	public int value;

	/**
	 * default constructor
	 */
	public IntRef() {
	}

	/**
	 * constructor
	 */
	public IntRef(int value) {
		this.value = value;
	}
}
