/*
 * Captures a document grid element's type, linePitch and charSpace attributes from the
 * WordprocessingML namespace; it accepts no children, so any child element throws
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocGrid extends ElementRecord {
	public String type;
	public BigInteger linePitch;
	public BigInteger charSpace;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String temp;
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if(temp != null) {
			type = new String(temp);
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "linePitch");
		if(temp != null) {
			linePitch = BigInteger.valueOf(Long.parseLong(temp));
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "charSpace");
		if(temp != null) {
			charSpace = BigInteger.valueOf(Long.parseLong(temp));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		throw new RuntimeException("Element 'CT_DocGrid' sholdn't have child element '" + childElementName +"'!");
	}
}
