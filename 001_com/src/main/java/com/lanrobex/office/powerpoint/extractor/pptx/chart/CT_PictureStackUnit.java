/*
 * Reads a required double val attribute and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureStackUnit extends ElementRecord{

	public double val;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		// A missing val gives Double.parseDouble a null, which throws NullPointerException; for
		// example, val="2.5" stores 2.5.
		val = Double.parseDouble(Attributes.getValue("", "val"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_PictureStackUnit' sholdn't have child element '"+name+"'!");
	}

}
