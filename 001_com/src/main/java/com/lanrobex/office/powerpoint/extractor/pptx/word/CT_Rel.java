/*
 * Leaf record whose only data is the id attribute from the officeDocument relationships namespace;
 * child elements are rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Rel extends ElementRecord{
public String id;

@Override
public ElementRecord getHandlerWithSetMember(String uri) {
	throw new RuntimeException("Element 'CT_Rel' sholdn't have child element '"+uri+"'!");
}

@Override
public void setAttributes(Attributes attrs) throws SAXException {
	String value=attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
	// Requires the id attribute, since new String on a missing value throws NullPointerException.
	this.id=new String(value);
}
}
