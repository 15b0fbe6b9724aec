package com.lanrobex.office.wio.docmodel.properties;

import java.io.Serializable;

/**
 * One element of an {@link ArrayProperty} (a tab stop, a column ...).
 */
public interface IArrayPropertyElement extends Serializable, Cloneable {
	/**
	 * Made public, because Object.clone() is protected and elements must be copyable.
	 */
	Object clone();
}
