/*
 * Stands for an element with neither attributes nor children. setAttributes ignores everything,
 * and any child element throws a RuntimeException naming that child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_Empty"/>
public class CT_Empty extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		throw new RuntimeException("Element 'CT_Empty' sholdn't have child element '"
				+ lname + "'!");
	}

}
