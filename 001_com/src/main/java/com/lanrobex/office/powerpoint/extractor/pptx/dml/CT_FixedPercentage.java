/*
 * Holds an integer val attribute together with the ColorTransformEnum passed to the constructor.
 * It accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FixedPercentage extends ElementRecord {
	public int val;
	public ColorTransformEnum type;
	
	public CT_FixedPercentage(ColorTransformEnum type) {
		this.type = type;
	}
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		
		strValue = attrs.getValue("val");
		// val is required: Integer.parseInt throws NumberFormatException for a missing or
		// non-integer value such as "50.5".
		val = Integer.parseInt(strValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_FixedPercentage' sholdn't have child element '" + localName + "'!");
	}
}
