/*
 * Leaf record for a range marker. It holds a required numeric id and an optional
 * displacedByCustomXml string, and rejects child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MarkupRange extends ElementRecord {
	public BigInteger id;
	public String displacedByCustomXml;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");;
		// id must be present and parse as a long, so "12" becomes BigInteger 12. A missing id
		// throws NumberFormatException before the optional attribute is read.
		this.id = BigInteger.valueOf(Long.parseLong(value));
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
		if(value != null) {
			this.displacedByCustomXml = new String(value);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_MarkupRange' sholdn't have child element '" + name + "'!");
	}
}
