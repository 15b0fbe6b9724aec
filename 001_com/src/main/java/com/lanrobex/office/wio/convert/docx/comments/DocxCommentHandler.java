/*
 * Reads one comment element. On start it keeps the id attribute and builds a
 * CommentDocumentProperties from the author, initials and date attributes, under keys 1400, 1401
 * and 1402, each set only when its attribute is present. The DocxBlockLevelElts base class handles
 * the comment's content. When the element ends, the document receives the id as an int together
 * with these properties through endCommentText.
 */
package com.lanrobex.office.wio.convert.docx.comments;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxBlockLevelElts;
import com.lanrobex.office.wio.docmodel.properties.CommentDocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.DateProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.util.GregorianCalendar;

import org.xml.sax.Attributes;

public class DocxCommentHandler extends
		DocxBlockLevelElts
{
	protected CommentDocumentProperties _props;
	protected String _commentID;

	public DocxCommentHandler(IDocxDocument docx) {
		super("comment",docx);
	}
	
	// The date string is not parsed; the current time is used instead.
	private GregorianCalendar parseDate(String ds) {
		return (GregorianCalendar)GregorianCalendar.getInstance(); 
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Without an id attribute the collected properties are not passed on, and a non-numeric id
		// makes Integer.parseInt throw NumberFormatException.
		if (_commentID != null) {
			_docx.get().endCommentText(Integer.parseInt(_commentID), _props);
		}
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		_commentID = getAttribute(attributes, "id", parser);
		// A new properties object per comment keeps one comment's attributes from carrying into
		// the next.
		_props = new CommentDocumentProperties();
		String tok = getAttribute(attributes,"author",parser);
		if (tok != null) _props.setProperty(1400, new StringProperty(tok));
		tok = getAttribute(attributes,"initials",parser);
		if (tok != null) _props.setProperty(1401, new StringProperty(tok));
		tok = getAttribute(attributes,"date",parser);
		if (tok != null) {
			GregorianCalendar date = parseDate(tok);
			if (date != null) _props.setProperty(1402, new DateProperty(date));
		}
	}
}
