package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The r attribute is stored in the field named r2; all four edges must be present or the String
 * copy throws.
 */
public class CT_GeomRect extends ElementRecord {
	public String l;
	public String t;
	public String r2;
	public String b;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		strValue = attrs.getValue("l");
		l = new String(strValue);

		strValue = attrs.getValue("t");
		t = new String(strValue);
		
		strValue = attrs.getValue("r");
		r2 = new String(strValue);
		
		strValue = attrs.getValue("b");
		b = new String(strValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_GeomRect' sholdn't have child element '" + localName + "'!");
	}
}
