package com.lanrobex.office.powerpoint.connection;

/**
 * A link of a chain of elements whose properties are inherited: the element, and the link of the
 * element it inherits from (null at the top).
 */
public interface SoftConnection<E> {

	E getElement();

	/**
	 * Null at the top of the chain; a walk up the chain stops there.
	 */
	SoftConnection<E> getParent();
}
