/*
 * Record for an Override entry that assigns a content type to one part name; both attributes are
 * required strings and no children are allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ct;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Override extends ElementRecord {
	public String ContentType;
	public String PartName;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// A missing ContentType or PartName makes new String(null) throw a NullPointerException.
		ContentType=new String(attr.getValue("ContentType"));
		PartName=new String(attr.getValue("PartName"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Override' sholdn't have child element '" + name + "'!");
	}
}
