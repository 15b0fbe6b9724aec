package com.lanrobex.office.compound.exception;

/** A storage holds two elements of one name. */
public class DuplicateElemNameException extends RuntimeException {

	/**
	 * Unchecked, so callers that add entries need not declare it.
	 */
	private static final long serialVersionUID = 1L;

	public DuplicateElemNameException(String message) {
		super(message);
	}
}
