/*
 * Collects guide records. Each guide child becomes a new CT_Guide that is appended to guide and
 * returned, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_GuideList">
public class CT_GuideList extends ElementRecord {
	// <xsd:element name="guide" type="CT_Guide" maxOccurs="unbounded"/>
	public List<CT_Guide> guide = new ArrayList<CT_Guide>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		ElementRecord r;
		if ("guide".equals(lname)) {
			r = new CT_Guide();
			// Guides keep document order, and the list is empty rather than null when there are
			// none.
			guide.add((CT_Guide) r);
		} else {
			throw new RuntimeException(
					"Element 'CT_GuideList' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}

}
