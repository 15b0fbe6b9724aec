package com.lanrobex.office.wio.convert.docx;

/**
 * A complex field while a docx is read: its formula as collected so far, and whether its result
 * has started (after the separator).
 */
class DocxField {
	/**
	 * Grows as instruction text arrives; _started turns true at the separator.
	 */
	String _formula;
	boolean _started;
}
