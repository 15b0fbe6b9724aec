package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;

/**
 * The kinds of .doc data kept unread, to be written back as it was.
 */
public final class DocUnknownProperties {

	/** An embedded OLE object's data, at its offset in the Data stream. */
	public static final int DOC_OLEID = SimpleUnknownDataProperty.DOC_UNKNOWN_PROPERTIES + 1;

	/**
	 * Holds constants only; never instantiated.
	 */
	private DocUnknownProperties() {
	}
}
