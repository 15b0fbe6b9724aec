/*
 * Leaf record holding one foreground mark as two integer points, (x1,y1) and (x2,y2), read from
 * attributes. Any child element is rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectBackgroundRemovalForegroundMark extends ElementRecord {
	public int x1;

	public int y1;

	public int x2;

	public int y2;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// All four attributes must be present integers. They are parsed in order, so a bad y1
		// throws NumberFormatException after x1 is already set, leaving x2 and y2 at 0.
		x1 = Integer.parseInt(attributes.getValue("", "x1"));
		y1 = Integer.parseInt(attributes.getValue("", "y1"));
		x2 = Integer.parseInt(attributes.getValue("", "x2"));
		y2 = Integer.parseInt(attributes.getValue("", "y2"));
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		throw new RuntimeException("Element 'CT_PictureEffectBackgroundRemovalForegroundMark' sholdn't have child element '"+ localName+"'!");	
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
