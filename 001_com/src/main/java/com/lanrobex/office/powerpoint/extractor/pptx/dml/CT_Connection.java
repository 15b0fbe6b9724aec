/*
 * Leaf record holding the id and idx attributes of a connection as longs; it accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Connection extends ElementRecord {
	public long id;
	public long idx;

	public CT_Connection() {
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// Both attributes are required: a missing or non-numeric value makes Long.parseLong throw
		// NumberFormatException.
		id = Long.parseLong(atts.getValue("id"));
		idx = Long.parseLong(atts.getValue("idx"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		throw new RuntimeException("Element 'CT_Connection' sholdn't have child element '" + member + "'!");
	}
}
