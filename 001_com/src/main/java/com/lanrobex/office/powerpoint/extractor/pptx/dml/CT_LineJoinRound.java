/*
 * Holds an element that takes no attributes and no children: setAttributes ignores everything, and
 * any child name makes getHandlerWithSetMember throw a RuntimeException naming that child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineJoinRound extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LineJoinRound' sholdn't have child element '"+name+"'!");
	}

}
