package com.lanrobex.office.powerpoint.extract;

/**
 * Thrown by an extractor's cancel check when its extraction was canceled; it ends the extraction.
 */
public class ExtractCanceledException extends RuntimeException {
	/**
	 * Unchecked, so it can leave the extraction from any depth without throws clauses.
	 */
	private static final long serialVersionUID = 1L;
}
