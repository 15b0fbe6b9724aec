/*
 * Stores the val attribute of a behavior element and allows no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocPartBehavior extends ElementRecord {
	public String val;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// No null check guards val, so this code treats the attribute as required; when it is
		// missing, new String(null) raises NullPointerException.
		String temp;
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		val = new String(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		throw new RuntimeException("Element 'CT_DocPartBehavior' sholdn't have child element '" + childElementName +"'!");
	}
}
