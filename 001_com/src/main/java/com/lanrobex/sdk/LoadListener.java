package com.lanrobex.sdk;

/**
 * Receives the progress and the outcome of DocumentViewController.loadFile.
 */
public interface LoadListener {
	void onProgressChanged(int progress);

	/**
	 * Called when the password given to loadFile does not open the document.
	 */
	void onWrongPassword();

	void onError(String message, Throwable t);

	void onDocumentLoaded();
}
