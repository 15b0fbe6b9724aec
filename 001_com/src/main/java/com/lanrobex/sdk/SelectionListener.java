package com.lanrobex.sdk;

/**
 * Told when the selection of a document view changes.
 */
public interface SelectionListener {
	/**
	 * Takes no arguments; read the new range from the controller.
	 */
	void onSelectionChanged();
}
