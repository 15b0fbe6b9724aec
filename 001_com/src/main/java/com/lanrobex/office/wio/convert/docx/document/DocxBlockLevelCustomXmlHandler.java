/*
 * Block-level customXml container that accepts the same child elements as any other block-level
 * parent, with all behaviour inherited from DocxBlockLevelElts.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.wio.convert.docx.IDocxDocument;

/**
 * Handler for the block-level &lt;customXml&gt; tag.
 */
public class DocxBlockLevelCustomXmlHandler extends DocxBlockLevelElts {

	public DocxBlockLevelCustomXmlHandler(IDocxDocument docx) {
		super("customXml", docx);
	}

}
