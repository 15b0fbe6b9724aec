/*
 * Parses a graphic element into a single graphicData record. No attributes are read, and any other
 * child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GraphicalObject extends ElementRecord{
	public CT_GraphicalObjectData graphicData;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if("graphicData".equals(localName))
		{
			// A second graphicData child replaces the first record, so only the last one is kept.
			graphicData=new CT_GraphicalObjectData();
			return graphicData;
		}
		throw new RuntimeException("Element 'CT_GraphicalObject' sholdn't have child element '" + localName + "'!");
	}	
	
}
