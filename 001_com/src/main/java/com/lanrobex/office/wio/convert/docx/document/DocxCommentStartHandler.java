/*
 * Handles the attribute-only commentRangeStart element by passing its id to the document's
 * startComment. The commentRangeEnd handler later reports the end of the range through endComment.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxCommentStartHandler extends OOXMLFixedTagAttrOnlyHandler {
	protected WeakReference<IDocxDocument> _docx;

	public DocxCommentStartHandler(IDocxDocument docx) {
		super("commentRangeStart");
		
		if( docx != null )
			_docx = new WeakReference<IDocxDocument>(docx);
	}
	
	public void StartParsingTag(String aName, Attributes atts, OOXMLParser aParser ) throws OOXMLException {
		super.StartParsingTag(aName, atts, aParser);
		String id = getAttribute(atts, "id", aParser);
		// A missing id throws OOXMLException, so every started comment reaches the document with
		// an id.
		if( id == null )
			throw new OOXMLException();
		_docx.get().startComment( id );
	}
}
