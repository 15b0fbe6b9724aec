package com.lanrobex.office.powerpoint;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.powerpoint.extractor.pptx.RawType;

/**
 * Parts of a document read together (a slide master with its theme and relationships ...): the
 * format they came from, their kind, and themselves.
 */
public interface RawData<T> {

	DocumentFormat getDocumentFormat();

	/**
	 * The kind of the parts, which tells what getData holds.
	 */
	RawType getRawDataType();

	T getData();
}
