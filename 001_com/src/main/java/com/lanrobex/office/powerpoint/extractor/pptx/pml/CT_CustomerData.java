/*
 * Records the relationship id of a customer data element, which accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_CustomerData">
public class CT_CustomerData extends ElementRecord {
	// <xsd:attribute ref="r:id" use="required"/>
	public String id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		// The id is looked up by namespace URI and local name rather than by qualified name. If it
		// is absent, getValue returns null and new String throws NullPointerException.
		val = attributes
				.getValue(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
						"id");
		id = new String(val);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		throw new RuntimeException(
				"Element 'CT_CustomerData' sholdn't have child element '"
						+ lname + "'!");
	}

}
