/*
 * Stores one required whole-number attribute, val, and rejects children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RandomId extends ElementRecord {	
	
	//属性
	public long val;

	public void setAttributes(Attributes attrs) throws SAXException{
		// A missing or non-numeric val, or one outside the long range, makes Long.parseLong throw
		// NumberFormatException.
		this.val = Long.parseLong(attrs.getValue("","val"));
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_RandomId' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
