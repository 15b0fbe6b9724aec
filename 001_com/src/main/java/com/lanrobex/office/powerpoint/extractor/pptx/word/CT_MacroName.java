/*
 * Leaf record that copies its element's required val attribute and rejects any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MacroName extends ElementRecord {
	public String val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// A missing val attribute leaves value null, so new String throws NullPointerException and
		// the parse ends.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");;
		this.val = new String(value);
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_MacroName' sholdn't have child element '" + name + "'!");
	}
}
