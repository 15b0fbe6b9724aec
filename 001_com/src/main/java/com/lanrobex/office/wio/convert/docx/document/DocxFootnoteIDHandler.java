/*
 * Binds the footnoteReference tag to DocxNoteIDHandler and forwards each parsed id and custom-mark
 * flag to the consumer's insertFootnote.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;

public class DocxFootnoteIDHandler extends DocxNoteIDHandler {
	public DocxFootnoteIDHandler( IRunContentConsumer consumer) {
		super("footnoteReference", consumer);
	}
	
	@Override
	public void consumeID(String id, boolean customMarkFollows)
			throws OOXMLException {
		_consumer.get().insertFootnote(id, customMarkFollows);
	}
}
