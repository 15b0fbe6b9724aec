/*
 * Reads a required string val attribute and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureFormat extends ElementRecord{

	public String val;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		String str = Attributes.getValue("", "val");
		// There is no null check here, so a missing val attribute makes new String(null) throw
		// NullPointerException.
		val = new String(str);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_PictureFormat' sholdn't have child element '"+name+"'!");
	}

}
