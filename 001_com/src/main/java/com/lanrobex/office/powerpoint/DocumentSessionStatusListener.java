package com.lanrobex.office.powerpoint;

/**
 * Told of the course of a document session: started, loading progress (0 to 10000), document
 * ready, failed, ended.
 */
public interface DocumentSessionStatusListener {

	void onSessionStarted();

	/**
	 * Progress runs from 0 to 10000, so 5000 means half the document is loaded.
	 */
	void onDocumentProgressChanged(int progress);

	void onDocumentReady();

	void onDocumentException(Exception e);

	void onSessionEnded();
}
