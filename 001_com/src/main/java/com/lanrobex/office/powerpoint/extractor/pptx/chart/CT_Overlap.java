/*
 * Reads an optional int val attribute, defaulting to 0, and rejects any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Overlap extends ElementRecord{

	public int val = 0;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		String str = Attributes.getValue("", "val");
		if(str!=null){
			// The value is parsed as a 32-bit int: "-40" gives -40, while non-numeric or
			// out-of-range text throws NumberFormatException.
			val = Integer.parseInt(str);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Overlap' sholdn't have child element '"+name+"'!");
	}

}
