package com.lanrobex.sdk;

/**
 * Told when an edit changes the document.
 */
public interface DocumentChangeListener {
	/**
	 * Called after an edit changes the document; it carries no details.
	 */
	void onDocumentChanged();
}
