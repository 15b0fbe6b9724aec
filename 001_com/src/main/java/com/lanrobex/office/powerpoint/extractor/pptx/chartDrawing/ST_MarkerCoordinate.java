/*
 * A leaf record: it reads no attributes and accepts no children, so any child element makes
 * getHandlerWithSetMember throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_MarkerCoordinate extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'ST_MarkerCoordinate' sholdn't have child element '" + name + "'!");
	}

}
