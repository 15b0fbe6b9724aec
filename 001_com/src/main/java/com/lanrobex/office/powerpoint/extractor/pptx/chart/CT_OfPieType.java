/*
 * Reads the val attribute, keeping the default "pie" when the attribute is absent, and rejects
 * every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OfPieType extends ElementRecord{

	public String val = "pie";

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		String str = Attributes.getValue("", "val");
		if(str!=null){
			val = new String(str);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Any child element name is rejected with a RuntimeException.
		throw new RuntimeException("Element 'CT_OfPieType' sholdn't have child element '"+name+"'!");
	}

}
