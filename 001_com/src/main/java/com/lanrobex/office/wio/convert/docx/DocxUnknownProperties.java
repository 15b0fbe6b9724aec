package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;

/**
 * The kinds of docx markup kept unread, to be written back as it was.
 */
public final class DocxUnknownProperties {

	/**
	 * Offsets above SimpleUnknownDataProperty.DOCX_UNKNOWN_PROPERTIES. A new kind takes the next
	 * offset so none collide.
	 */
	public static final int DOCX_DOCUMENT_SETTINGS = SimpleUnknownDataProperty.DOCX_UNKNOWN_PROPERTIES + 1;
	public static final int DOCX_FONT_PROPERTIES = SimpleUnknownDataProperty.DOCX_UNKNOWN_PROPERTIES + 2;
	public static final int DOCX_DOCUMENT_BACKGROUND = SimpleUnknownDataProperty.DOCX_UNKNOWN_PROPERTIES + 3;

	private DocxUnknownProperties() {
	}
}
