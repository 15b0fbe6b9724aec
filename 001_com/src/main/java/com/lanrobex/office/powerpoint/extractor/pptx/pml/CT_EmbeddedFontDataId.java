/*
 * Keeps the relationship id of one embedded font style entry; any child element is rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//<xsd:complexType name="CT_EmbeddedFontDataId">
public class CT_EmbeddedFontDataId extends ElementRecord {
	// <xsd:attribute ref="r:id" use="required"/>
	public String id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		// The lookup uses the relationships namespace plus the local name id, so an id attribute
		// with no namespace does not match. A missing value makes new String throw
		// NullPointerException.
		val = attributes
				.getValue(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
						"id");
		id = new String(val);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		throw new RuntimeException(
				"Element 'CT_EmbeddedFontDataId' sholdn't have child element '"
						+ lname + "'!");
	}

}
