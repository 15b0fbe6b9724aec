/*
 * Leaf record for a document-type element: the required val attribute becomes a string, and any
 * child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MailMergeDocType extends ElementRecord {
	public String val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// A missing val is not tolerated. The null reaches new String, which throws
		// NullPointerException.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");;
		this.val = new String(value);
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_MailMergeDocType' sholdn't have child element '" + name + "'!");
	}
}
