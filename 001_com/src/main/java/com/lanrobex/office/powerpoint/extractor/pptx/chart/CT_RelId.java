/*
 * Stores the relationship id carried in the id attribute of the relationships namespace. Any child
 * element is rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RelId extends ElementRecord {

	public String id;

	public void setAttributes(Attributes attributes) throws SAXException {
		// The attribute must be present: if getValue returns null, new String(null) throws a
		// NullPointerException and id stays unset.
		String id = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.id = new String(id);
	}

	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		throw new RuntimeException("Element 'CT_RelId' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
