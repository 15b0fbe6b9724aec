/*
 * Records the dir attribute of an eight-direction transition element, which accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//<xsd:complexType name="CT_EightDirectionTransition">
public class CT_EightDirectionTransition extends ElementRecord {
	// <xsd:attribute name="dir" type="ST_EightDirectionType" use="optional"
	// default="l"/>
	public String dir = "l";// ST_EightDirectionType

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		val = attributes.getValue("dir");
		// Without a dir attribute the default "l" remains. A present value is copied as is, with
		// no check against the allowed directions.
		if (val != null) {
			dir = new String(val);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// Every child element name is rejected with a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_EightDirectionTransition' sholdn't have child element '"
						+ lname + "'!");
	}

}
