/*
 * Stands for an element that carries no data: attributes are ignored, and any child element is
 * refused with a RuntimeException that names it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Empty  extends ElementRecord {
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_Empty' sholdn't have child element '"+localName+"'!"); 
	}

	
}
