/*
 * Record for an element that holds one relationship id, read from the id attribute in the
 * relationships namespace; it accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TagsData extends ElementRecord {
	public String id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Looked up by namespace URI and local name, so a plain unqualified id attribute does not
		// match; if none is found, _id is null and the copy below throws.
		String _id = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
			id = new String(_id);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TagsData' sholdn't have child element '" + name + "'!");
	}
}
