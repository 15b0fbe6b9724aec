package com.lanrobex.office.wio.docmodel.geometry;

/**
 * Reads a shape's locks from an imported file.
 */
public interface ILockPropertyFactory {

	/**
	 * Implemented per import format; the caller gets document-model locks.
	 */
	LockProperty getLockProperty();
}
