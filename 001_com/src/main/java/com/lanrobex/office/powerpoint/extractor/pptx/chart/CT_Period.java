/*
 * Reads an optional integer val attribute, defaulting to 2 when it is absent, and rejects all
 * child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Period extends ElementRecord{

	public long val = 2;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		String str = Attributes.getValue("", "val");
		if(str!=null){
			// Non-numeric text such as "two" throws NumberFormatException instead of keeping the
			// default.
			val = Long.parseLong(str);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Period' sholdn't have child element '"+name+"'!");
	}

}
