/*
 * Leaf record holding one relationship id taken from a namespaced attribute; it accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SmartTags extends ElementRecord {

	public String id;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// Matched by namespace URI and local name, not by prefix. The attribute must be present,
		// as copying a null value throws.
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		id = new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_SmartTags' sholdn't have child element '" + qName + "'!");
	}

}
