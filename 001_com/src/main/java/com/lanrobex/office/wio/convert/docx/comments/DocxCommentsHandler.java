/*
 * Handles the comments root element, giving the base class one DocxCommentHandler bound to the
 * document for its child comments.
 */
package com.lanrobex.office.wio.convert.docx.comments;

import com.lanrobex.office.OOXML.OOXMLArrayHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

public class DocxCommentsHandler extends OOXMLArrayHandler {

	public DocxCommentsHandler(IDocxDocument docx) {
		super("comments", new DocxCommentHandler(docx));
	}
}
