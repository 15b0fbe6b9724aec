/*
 * Holds the name and fmla strings of a guide, both required, and allows no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GeomGuide extends ElementRecord {
	public String name;
	public String fmla;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		strValue = attrs.getValue("name");
		// Each copy throws NullPointerException when its attribute is missing, so a guide without
		// fmla fails after name has already been set.
		name = new String(strValue);

		strValue = attrs.getValue("fmla");
		fmla = new String(strValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_GeomGuide' sholdn't have child element '" + localName + "'!");
	}
}
