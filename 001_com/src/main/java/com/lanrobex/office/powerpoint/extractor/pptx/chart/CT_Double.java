/*
 * Holds a single number read from the val attribute of an element that takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Double extends ElementRecord{
	public double val;
	/**
	 * Double.parseDouble throws NullPointerException when val is absent and NumberFormatException
	 * when it is not numeric; "1.5E3", for example, yields 1500.0.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		val = Double.parseDouble(attributes.getValue("", "val"));
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Double' sholdn't have child element '" + name + "'!");
	}
}
