package com.lanrobex.office.pdf.core;

/**
 * What a tap on a page met.
 */
public enum Hit {
	/**
	 * PDFPageView always answers Nothing, so the other values are never produced here.
	 */
	Nothing, Widget, Annotation
}
