package com.lanrobex.office.word.geometry.freeform;

/**
 * An expression computed by a function of other expressions (a guide formula).
 */
public abstract class FunctionExpression extends Expression {
	/**
	 * Narrows the return type so that copies stay function expressions.
	 */
	@Override
	public abstract FunctionExpression clone() throws CloneNotSupportedException;
}
