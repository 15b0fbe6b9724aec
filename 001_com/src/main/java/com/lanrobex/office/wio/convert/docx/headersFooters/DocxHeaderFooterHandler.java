/*
 * Handles a header or footer root element, inheriting all block-level parsing and using the tag
 * name given by the caller.
 */
package com.lanrobex.office.wio.convert.docx.headersFooters;

import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxBlockLevelElts;

public class DocxHeaderFooterHandler extends DocxBlockLevelElts {

	public DocxHeaderFooterHandler(String tagName, IDocxDocument docx) {
		super(tagName, docx);
	}

}
