package com.lanrobex.office.powerpoint.extractor.pptx;

/**
 * A record of a simple XML type: it takes the element's text as its value. The handlers hand it
 * each chunk of text that the parser reports.
 */
public interface BaseType {

	/**
	 * Called once per chunk, so one element's text can arrive over several calls.
	 */
	void setValue(String value);
}
