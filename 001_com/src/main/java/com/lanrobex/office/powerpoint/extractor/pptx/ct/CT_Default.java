/*
 * Record for a Default entry that maps a file extension to a content type; both attributes are
 * copied as strings and child elements are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ct;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Default extends ElementRecord {
	public String Extension;
	public String ContentType;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// Neither attribute is null-checked, so a missing Extension or ContentType throws a
		// NullPointerException.
		Extension=new String(attr.getValue("Extension"));
		ContentType =new String(attr.getValue("ContentType"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Default' sholdn't have child element '" + name + "'!");
	}
}
