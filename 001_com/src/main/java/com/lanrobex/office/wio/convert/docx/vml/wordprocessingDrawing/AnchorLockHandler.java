/*
 * Handles the empty anchorLock element: one CT_AnchorLock tagged "anchorLock" is built in the
 * constructor and passed to the parent consumer when the start tag is parsed, with no attributes
 * read.
 */
package com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;

import org.xml.sax.Attributes;

public class AnchorLockHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	protected IAnchorLockConsumer parentConsumer;
	
	public CT_AnchorLock anchorLock;
	
	public AnchorLockHandler(IAnchorLockConsumer _parentConsumer) {
		super(-7,"anchorLock");
		
		if (_parentConsumer!=null) {
			parentConsumer = _parentConsumer;
		}
		
		anchorLock = new CT_AnchorLock();
		anchorLock.setTagName("anchorLock");
	}
	
	@Override
	public void StartParsingTag(String prefix, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(prefix, atts, parser);
		
		// The consumer gets the same object on every call, since nothing here replaces anchorLock
		// after construction.
		parentConsumer.addAnchorLock(anchorLock);
	}
	

	public interface IAnchorLockConsumer
	{
		void addAnchorLock(CT_AnchorLock anchorLock);
	}
}
