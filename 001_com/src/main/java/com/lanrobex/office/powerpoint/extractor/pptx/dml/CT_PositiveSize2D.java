/*
 * Holds a two-dimensional extent whose cx and cy values are read as long from required attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PositiveSize2D extends ElementRecord {
	// attributes
	//     长度x.
	public long cx;

	//     长度y.
	public long cy;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		// A missing or non-integer cx or cy throws NumberFormatException. cx is assigned before cy
		// is read.
		this.cx = Long.parseLong(attributes.getValue("cx"));
		this.cy = Long.parseLong(attributes.getValue("cy"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		throw new RuntimeException("Element 'CT_PositiveSize2D' sholdn't have child element '" + elementName + "'!");
	}
}
