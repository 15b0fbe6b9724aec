package com.lanrobex.office.pdf.core;

/**
 * What the reader asks of a page view: taps, links, selection and markup.
 */
public interface PDFView {
	/**
	 * PDFPageView answers every call with no hit, no link or false.
	 */
	Hit passClickEvent(float x, float y);

	LinkInfo hitLink(float x, float y);

	boolean copySelection();

	boolean markupSelection(Annotation.Type type);

	void deleteSelectedAnnotation();

	void deselectAnnotation();

	boolean saveDraw();

	void setChangeReporter(Runnable reporter);
}
