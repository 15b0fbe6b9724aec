/*
 * Handles a block-level sdt element as a sequence whose only described child is sdtContent, which
 * a DocxSdtContentHandler parses into the same document.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;

/**
 * Handles the &lt;sdt&gt; tag.
 * 
 */
public class DocxBlockLevelSdtHandler extends OOXMLSequenceHandler {

	public DocxBlockLevelSdtHandler(IDocxDocument docx) {
		super("sdt");
		OOXMLSequenceDescriptor seqDescriptor[] = {
				new DocxSequenceDescriptor("sdtContent", new DocxSdtContentHandler(docx)) };
		_sequenceDescription = seqDescriptor;
	}
}
