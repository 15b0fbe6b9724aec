package com.lanrobex.office.compound.exception;

/**
 * Thrown when the compound (OLE2) file system of a file can't be read or written.
 */
public class OliveFSException extends OliveException {

	private static final long serialVersionUID = 1L;

	/**
	 * A subclass, so catching OliveException also catches this.
	 */
	public OliveFSException(String message) {
		super(message);
	}
}
