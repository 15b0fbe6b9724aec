/*
 * Leaf record that keeps one relationship id, read from a namespaced attribute, and rejects every
 * child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideRelationshipListEntry extends ElementRecord {

	public String id;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// Looked up by namespace URI and local name, so any prefix bound to that URI matches. The
		// attribute is expected to be present, since copying a null value throws.
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		id = new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_SlideRelationshipListEntry' sholdn't have child element '" + qName + "'!");
	}

}
