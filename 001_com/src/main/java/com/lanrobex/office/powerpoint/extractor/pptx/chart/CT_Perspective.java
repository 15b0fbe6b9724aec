/*
 * Reads an optional integer val attribute, keeping 30 when it is absent; any child element raises
 * a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Perspective extends ElementRecord{

	public long val = 30;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		String str = Attributes.getValue("", "val");
		if(str!=null){
			// A present value replaces the default outright with no range check; for example,
			// val="0" stores 0.
			val = Long.parseLong(str);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Perspective' sholdn't have child element '"+name+"'!");
	}

}
