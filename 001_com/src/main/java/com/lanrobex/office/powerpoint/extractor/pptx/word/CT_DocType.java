/*
 * Stores the val attribute of a document type element and permits no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocType extends ElementRecord {
	public String val;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// val is read unguarded, so a missing attribute makes new String(null) throw
		// NullPointerException.
		String temp;
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		val = new String(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		throw new RuntimeException("Element 'CT_DocType' sholdn't have child element '" + childElementName +"'!");
	}
}
