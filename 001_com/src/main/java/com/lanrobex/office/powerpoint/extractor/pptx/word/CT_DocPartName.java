/*
 * Records a part name's required val and optional decorated attributes; children are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocPartName extends ElementRecord {
	public String val;
	public String decorated;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// val has no null guard and throws NullPointerException when missing, while decorated is
		// assigned only when present and otherwise stays null.
		String temp;
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		val = new String(temp);
		
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "decorated");
		if(temp != null) {
			decorated = new String(temp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		throw new RuntimeException("Element 'CT_DocPartName' sholdn't have child element '" + childElementName +"'!");
	}
}
