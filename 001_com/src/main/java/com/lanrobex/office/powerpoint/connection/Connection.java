package com.lanrobex.office.powerpoint.connection;

/**
 * An element of an inheritance chain (slide, layout, master): itself and the element it inherits
 * from.
 */
public interface Connection<E, P> {

	E getSource();

	/**
	 * The element the source inherits from; its type may differ from the source's.
	 */
	P getParent();
}
