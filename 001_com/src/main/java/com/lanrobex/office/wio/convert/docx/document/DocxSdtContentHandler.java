/*
 * Parses an sdtContent element with the inherited block-level element handling, under that tag
 * name.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.wio.convert.docx.IDocxDocument;

public class DocxSdtContentHandler extends DocxBlockLevelElts {

	public DocxSdtContentHandler(IDocxDocument docx) {
		super("sdtContent", docx);
	}

}
