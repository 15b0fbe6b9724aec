/*
 * Reads the dLblPos value from the val attribute into a string. Any child tag throws an unchecked
 * exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<complexTypeName>CT_DLblPos</complexTypeName>
 * 	<attribute type="ST_DLblPos" name="val" minOccurs="1" maxOccurs="1" />
 * </root>
 *
 */
public class CT_DLblPos extends ElementRecord {

	public String val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = attributes.getValue("", "val");
		// Without a null check, a missing or namespaced val attribute makes new String(null) throw
		// NullPointerException.
		val = new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		throw new RuntimeException("Element 'CT_DLblPos' sholdn't have child element '" + tag + "'!");
	}
}
