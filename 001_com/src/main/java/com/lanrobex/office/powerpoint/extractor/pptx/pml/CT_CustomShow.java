/*
 * Builds a custom show record. setAttributes reads the name and the numeric id.
 * getHandlerWithSetMember creates the sldLst or extLst child, stores it in its field and returns
 * that same object.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_CustomShow">
public class CT_CustomShow extends ElementRecord {
	// <xsd:attribute name="name" type="s:ST_Xstring" use="required"/>
	public String name;
	// <xsd:attribute name="id" type="s:ST_SlideId" use="required"/>
	public long id;
	// <xsd:element name="sldLst" type="CT_SlideRelationshipList" />
	public CT_SlideRelationshipList sldLst;
	// <xsd:element name="extLst" type="CT_ExtensionList" minOccurs="0"/>
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		val = attributes.getValue("name");
		// name and id are read without null checks. A missing name makes new String throw
		// NullPointerException, and a missing or non-numeric id makes Long.parseLong throw
		// NumberFormatException.
		name = new String(val);
		val = attributes.getValue("id");
		id = Long.parseLong(val);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		ElementRecord r;
		if ("sldLst".equals(lname)) {
			// A second sldLst or extLst child replaces the earlier record in the field rather than
			// being added to it. A child absent from the XML leaves its field null.
			r = sldLst = new CT_SlideRelationshipList();
		} else if ("extLst".equals(lname)) {
			r = extLst = new CT_ExtensionList();
		} else {
			throw new RuntimeException(
					"Element 'CT_CustomShow' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}

}
