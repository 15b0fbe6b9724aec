/*
 * Writes one header or footer part under the caller's tag name. The constructor binds the given
 * text to both _text and the paragraph writer, together with the caller's global position.
 * writeContent then writes that text from 0 to its length.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;

import java.io.IOException;

public class DocxHeaderFooterWriter extends DocxTextWriter {

	public DocxHeaderFooterWriter(IDocxDocumentProvider docx, byte[] tagName, IEditableTextDocument text, int globalPosition) {
		super(docx, tagName);
		_text = text;
		_paragraphWriter.setDocument(text);
		_paragraphWriter.setGlobalPosition(globalPosition);
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		writeText(writer, 0, _text.getTextLength());
	}

}
