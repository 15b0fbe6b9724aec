package com.lanrobex.office.powerpoint.math.element;

import java.io.Serializable;

/**
 * An element of an equation.
 */
public abstract class MathElement implements Serializable {
	/**
	 * Subclasses are serialized with it, so their non-transient fields must be Serializable too.
	 */
	private static final long serialVersionUID = 1L;
}
