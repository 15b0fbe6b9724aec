/*
 * Record for an element carrying one integer val, tagged when constructed with the
 * ColorTransformEnum its creator picks; it accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Angle extends ElementRecord {
	public int val;
	public ColorTransformEnum type;

	/**
	 * type is fixed by the creator and is never set from attributes.
	 */
	public CT_Angle(ColorTransformEnum type) {
		this.type = type;
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// val is required: parseInt throws NumberFormatException when it is missing or not an
		// integer.
		this.val = Integer.parseInt(attr.getValue("val"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Angle' sholdn't have child element '" + name + "'!");
	}

}
