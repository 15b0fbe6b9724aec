/*
 * Reads the id attribute of a custom show reference as a long; the element accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_CustomShowId">
public class CT_CustomShowId extends ElementRecord {
	// <xsd:attribute name="id" type="s:ST_SlideId" use="required"/>
	public long id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		val = attributes.getValue("id");
		// Long.parseLong turns "42" into 42 and throws NumberFormatException for a missing id or
		// non-numeric text such as "12a".
		id = Long.parseLong(val);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		throw new RuntimeException(
				"Element 'CT_CustomShowId' sholdn't have child element '" + lname
						+ "'!");
	}

}
