/*
 * Handles the attribute-only commentRangeEnd element by passing its id to the document's
 * endComment, which closes the range that the matching startComment call opened.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxCommentEndHandler extends OOXMLFixedTagAttrOnlyHandler {
	/**
	 * Weak, so the handler does not keep the document alive; it stays null when built with a null
	 * document.
	 */
	protected WeakReference<IDocxDocument> _docx;

	public DocxCommentEndHandler(IDocxDocument docx) {
		super("commentRangeEnd");
		
		if( docx != null )
			_docx = new WeakReference<IDocxDocument>(docx);
	}
	
	public void StartParsingTag(String aName, Attributes atts, OOXMLParser aParser ) throws OOXMLException {
		super.StartParsingTag(aName, atts, aParser);
		String id = getAttribute(atts, "id", aParser);
		// An element without an id fails the parse instead of being skipped.
		if( id == null )
			throw new OOXMLException();
		_docx.get().endComment( id );
	}
}
