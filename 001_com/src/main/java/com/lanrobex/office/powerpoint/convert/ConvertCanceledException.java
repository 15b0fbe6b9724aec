package com.lanrobex.office.powerpoint.convert;

/**
 * Thrown by a convertor's cancel check when its conversion was canceled; it ends the conversion.
 */
public class ConvertCanceledException extends RuntimeException {
	/**
	 * Unchecked, so it can leave the conversion from any depth without throws clauses.
	 */
	private static final long serialVersionUID = 1L;
}
