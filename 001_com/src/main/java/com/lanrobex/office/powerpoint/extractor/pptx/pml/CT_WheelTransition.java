/*
 * Record for a wheel transition, whose spokes attribute defaults to 4; it accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WheelTransition extends ElementRecord {
	public long spokes = 4L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String _spokes = attributes.getValue("spokes");
		if (_spokes != null) {
			// Parsed only when present; non-numeric text or a value beyond long range throws
			// NumberFormatException, and 0 or negative values are accepted unchanged.
			spokes = Long.parseLong(_spokes);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_WheelTransition' sholdn't have child element '" + name + "'!");
	}
}
