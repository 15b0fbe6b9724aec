/*
 * Reads the orient and pos attributes of a guide, which accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_Guide">
public class CT_Guide extends ElementRecord {
	// <xsd:attribute name="orient" type="ST_Direction" use="optional"
	// default="vert"/>
	public String orient = "vert";
	// <xsd:attribute name="pos" type="s:ST_Coordinate32" use="optional"
	// default="0"/>
	public int pos = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		val = attributes.getValue("orient");
		// Absent attributes keep the defaults "vert" and 0. orient is stored as given, without
		// checking its value.
		if (val != null) {
			orient = new String(val);
		}
		val = attributes.getValue("pos");
		if (val != null) {
			// Integer.parseInt turns "-1270" into -1270 and throws NumberFormatException for
			// non-numeric text or for values outside the int range.
			pos = Integer.parseInt(val);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		throw new RuntimeException("Element 'CT_Guide' sholdn't have child element '"
				+ lname + "'!");
	}

}
