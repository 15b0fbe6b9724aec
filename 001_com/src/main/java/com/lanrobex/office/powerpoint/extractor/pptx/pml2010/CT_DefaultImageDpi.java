/*
 * Stores one required whole-number attribute, val, and rejects any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DefaultImageDpi extends ElementRecord {	
	
	//属性
	public long val;

	public void setAttributes(Attributes attrs) throws SAXException{
		// A missing or non-numeric val makes Long.parseLong throw NumberFormatException, so the
		// attribute is required in practice; for example, "300" becomes 300L.
		this.val = Long.parseLong(attrs.getValue("","val"));
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_DefaultImageDpi' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
