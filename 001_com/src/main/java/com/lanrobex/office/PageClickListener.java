package com.lanrobex.office;

/**
 * Told of a single tap on a page of a document view.
 */
public interface PageClickListener {
	/**
	 * Takes no arguments: the listener is not told which page or where.
	 */
	void onSingleClick();
}
