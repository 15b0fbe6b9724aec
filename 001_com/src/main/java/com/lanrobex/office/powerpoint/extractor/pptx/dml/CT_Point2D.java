/*
 * Holds a 2D point whose x and y coordinates are read as long values from required attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Point2D extends ElementRecord {
	// attributes
	//     x坐标
	public long x;

	//     y坐标
	public long y;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		// If x or y is absent or not an integer, Long.parseLong throws NumberFormatException. x is
		// assigned before y is read.
		this.x = Long.parseLong(attributes.getValue("x"));
		this.y = Long.parseLong(attributes.getValue("y"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		throw new RuntimeException("Element 'CT_Point2D' sholdn't have child element '" + elementName + "'!");
	}
}
