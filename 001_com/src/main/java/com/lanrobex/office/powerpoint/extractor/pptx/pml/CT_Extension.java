/*
 * Records an extension element. It stores the optional uri attribute, and it keeps every child,
 * whatever its name, as a new UnknowElementRecord appended to unknows in document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//<xsd:complexType name="CT_Extension">
public class CT_Extension extends ElementRecord {
	// <xsd:attribute name="uri" type="s:ST_Xstring"/>
	public String uri;

	public List<UnknowElementRecord> unknows = new ArrayList<UnknowElementRecord>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		val = attributes.getValue("uri");
		// uri stays null when the attribute is absent.
		if (val != null) {
			uri = new String(val);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// any child element is kept as an unknown record
		UnknowElementRecord r = new UnknowElementRecord();
		// No child name is rejected here, so unknows can mix children of any name; the same record
		// is returned for filling.
		this.unknows.add(r);
		return r;
	}

}
