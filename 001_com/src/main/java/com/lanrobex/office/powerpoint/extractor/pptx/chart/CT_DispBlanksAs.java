/*
 * Stores the val attribute of a display-blanks-as element as text, falling back to "zero" when the
 * attribute is missing, and rejects every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<complexTypeName>CT_DispBlanksAs</complexTypeName>
 * 	<attribute type="ST_DispBlanksAs" name="val" minOccurs="0" default="zero" />
 * </root>
 *
 */
public class CT_DispBlanksAs extends ElementRecord {

	public String val = "zero";
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = attributes.getValue("", "val");
		// This null check keeps the default. Without it, an absent attribute would reach new
		// String(null) and throw NullPointerException.
		if(value != null){
			val = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		throw new RuntimeException("Element 'CT_DispBlanksAs' sholdn't have child element '" + tag + "'!");
	}
}
