/*
 * Keeps the crosses setting from the element's val attribute as text and refuses child elements by
 * throwing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<complexTypeName>CT_Crosses</complexTypeName>
 * 	<attribute type="String" name="val" minOccurs="1" maxOccurs="1" />
 * </root>
 *
 */
public class CT_Crosses extends ElementRecord {

	public String val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = attributes.getValue("", "val");
		// Only an unnamespaced val is looked up. When it is missing, new String(null) throws
		// NullPointerException, so the attribute is in effect required.
		val = new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		throw new RuntimeException("Element 'CT_Crosses' sholdn't have child element '" + tag + "'!");
	}
}
