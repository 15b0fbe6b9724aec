/*
 * Reads an optional string val attribute, defaulting to minMax when it is absent, and rejects
 * every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Orientation extends ElementRecord{

	public String val = "minMax";

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		String str = Attributes.getValue("", "val");
		if(str!=null){
			// The text is stored as given, with no check against a fixed set of values.
			val = new String(str);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Orientation' sholdn't have child element '"+name+"'!");
	}

}
