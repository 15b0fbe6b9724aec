package com.lanrobex.sdk;

/**
 * Told the text that the user copied in a document view.
 */
public interface InternalCopyListener {
	/**
	 * text is the plain text that was copied.
	 */
	void onCopy(String text);
}
