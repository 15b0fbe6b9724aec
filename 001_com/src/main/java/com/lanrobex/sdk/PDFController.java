package com.lanrobex.sdk;

/**
 * The controller of a PDF view (DocumentViewFactory.newPDFView).
 */
public interface PDFController extends PageViewController {
	/**
	 * Passing false stops the view from responding to touches; passing true restores it.
	 */
	void enableTouchEvent(boolean enabled);
}
