package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.wio.convert.docx.IDocxDocument;

/**
 * Reads an embedded object of a run (w:object) for its VML preview shape, which is shown in its
 * place; the OLE data is not read.
 */
public class DocxObjectHandler extends DocxPictHandler {

	public DocxObjectHandler(IRunContentConsumer consumer, IDocxDocument docx) {
		// Same handling as w:pict, only under the element name object.
		super("object", consumer, docx, false);
	}
}
