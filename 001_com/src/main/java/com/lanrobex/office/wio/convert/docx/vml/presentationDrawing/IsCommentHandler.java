/*
 * Handles an empty iscomment element: it builds one CT_Empty tagged "iscomment" and passes it to
 * the parent consumer when the start tag is parsed, reading no attributes.
 */
package com.lanrobex.office.wio.convert.docx.vml.presentationDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.powerpoint.CT_Empty;

import org.xml.sax.Attributes;

public class IsCommentHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	protected IIsCommentConsumer parentConsumer;
	
	public CT_Empty isComment;
	
	public IsCommentHandler(IIsCommentConsumer _parentConsumer) {
		super(-9,"iscomment");
		
		if (_parentConsumer!=null) {
			parentConsumer = _parentConsumer;
		}
		
		isComment = new CT_Empty();
		isComment.setTagName("iscomment");
	}
	
	@Override
	public void StartParsingTag(String prefix, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(prefix, atts, parser);
		
		// The same CT_Empty instance is passed on each call, since it is created only in the
		// constructor.
		parentConsumer.addIsComment(isComment);
	}
	

	public interface IIsCommentConsumer
	{
		void addIsComment(CT_Empty isComment);
	}
}
