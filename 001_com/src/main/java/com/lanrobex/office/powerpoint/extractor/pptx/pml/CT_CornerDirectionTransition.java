/*
 * Records the dir attribute of a corner-direction transition element, which accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//<xsd:complexType name="CT_CornerDirectionTransition">
public class CT_CornerDirectionTransition extends ElementRecord {
	// <xsd:attribute name="dir" type="ST_CornerDirectionType"
	// use="optional" default="lu"/>
	public String dir = "lu";// ST_CornerDirectionType

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		val = attributes.getValue("dir");
		// An absent dir keeps the default "lu". A present value is stored as given, with no check
		// against a set of allowed directions.
		if (val != null) {
			dir = new String(val);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// Every child element name is rejected with a RuntimeException naming it.
		throw new RuntimeException(
				"Element 'CT_CornerDirectionTransition' sholdn't have child element '"
						+ lname + "'!");
	}

}
