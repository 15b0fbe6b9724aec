/*
 * Records only that a useSpRect element is present. It has no fields and ignores its attributes,
 * so a non-null CT_GvmlTextShape.useSpRect is all the information it gives. Any child element
 * throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlUseShapeRectangle extends ElementRecord{

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_"+"GvmlUseShapeRectangle"+"' sholdn't have child element '"+name+"'!");
	}

}
