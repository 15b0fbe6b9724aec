/*
 * Writes a shape's text-box content as a w:txbxContent element by running the inherited
 * table-aware text writer over the whole shape text. The stream's default namespace is switched to
 * WordprocessingML for the duration and then put back.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;

/**
 * Class that provides services for writing shape text elements
 */
public class ShapeTextExporter extends DocxTextWriter {
	
	public ShapeTextExporter(IDocxDocumentProvider docx, Shape shape) {
		super(docx, "txbxContent".getBytes());
		_text = shape.getShapeText().getTxbxContent();
	}

	@Override
	public void write(OOXMLStreamWriter streamWriter) throws OOXMLException, IOException {
		writeContent(streamWriter);
	}
	

	@Override
	public void writeContent(OOXMLStreamWriter streamWriter)
			throws IOException, OOXMLException {
		XMLNamespace wns = new XMLNamespace("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		// The previous default namespace is kept so it can be restored after the element is
		// closed, leaving the caller's namespace unchanged.
		XMLNamespace oldns = streamWriter.setDefaultNamespace(wns);
		
		final byte[] txbxContentTag = "txbxContent".getBytes();
		streamWriter.startTag(txbxContentTag);
		int start = 0;
		int end = _text.getTextLength();
		
		// Points the paragraph writer at the shape text, which the inherited constructor did not
		// give it, before writeText reads paragraphs through it.
		_paragraphWriter.setDocument(_text);
		writeText(streamWriter, start, end);
				
		streamWriter.endTag(txbxContentTag);
		
		streamWriter.setDefaultNamespace(oldns);
	}
}
