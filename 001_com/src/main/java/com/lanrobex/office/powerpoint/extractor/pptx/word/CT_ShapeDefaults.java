/*
 * Record for shape-defaults elements that keeps no data: it ignores attributes and throws for
 * every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShapeDefaults extends ElementRecord {

	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		// Fails for any qname, null included.
		throw new RuntimeException("Element '" + "CT_ShapeDefaults" + "' sholdn't have child element '" + qname + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		
	}
}
