/*
 * Holds one document variable as a name and value pair taken from its name and val attributes;
 * children are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocVar extends ElementRecord {
	public String name;
	public String val;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// Both attributes are read without null checks, so the pair is treated as required; if
		// either is missing, new String(null) throws NullPointerException.
		String temp;
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		name = new String(temp);
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		val = new String(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		throw new RuntimeException("Element 'CT_DocVar' sholdn't have child element '" + childElementName +"'!");
	}
}
