/*
 * Parses the numeric val attribute of a depth-percent element into a long, defaulting to 100, and
 * accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<complexTypeName>CT_DepthPercent</complexTypeName>
 * 	<attribute type="ST_UnsignedInt" name="val" minOccurs="1" maxOccurs="1" default="100" />
 * </root>
 *
 */
public class CT_DepthPercent extends ElementRecord {

	/**
	 * Keeps 100 when val is absent. For example, val="250" becomes 250, while a non-numeric value
	 * makes Long.parseLong throw NumberFormatException.
	 */
	public long val = 100;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = attributes.getValue("", "val");
		if(value != null){
			val = Long.parseLong(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		throw new RuntimeException("Element 'CT_DepthPercent' sholdn't have child element '" + tag + "'!");
	}
}
