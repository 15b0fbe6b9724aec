/*
 * Captures the text content of a LinkType element and forwards it to the consumer, which in
 * OLEObjectHandler stores it as the object's LinkType.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTextOnlyHandler;

public class LinkTypeHandler extends OOXMLTextOnlyHandler {
	public interface ILinkTypeConsumer {
		public void addLinkType(String s);
	}
	
	public String linkType;
	protected ILinkTypeConsumer parentConsumer;
	
	public LinkTypeHandler(ILinkTypeConsumer consumer){
		super(-6, "LinkType");

		if(consumer!=null) parentConsumer=consumer;
		
	}

	@Override
	protected void onText(String content, OOXMLParser parser) throws OOXMLException {
		// Invoked by the text-only base with the element's text; the field keeps the latest value,
		// and the consumer is told on each call.
		linkType = content;
        
        parentConsumer.addLinkType(linkType);
	}
}
