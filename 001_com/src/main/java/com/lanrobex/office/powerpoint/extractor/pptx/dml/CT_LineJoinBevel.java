/*
 * Stands for a bevel line join, which carries no data: the record's type alone conveys the join.
 * Attributes are ignored, and any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineJoinBevel extends ElementRecord{

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Do nothing
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_"+"LineJoinBevel"+"' sholdn't have child element '"+name+"'!");
	}

}
