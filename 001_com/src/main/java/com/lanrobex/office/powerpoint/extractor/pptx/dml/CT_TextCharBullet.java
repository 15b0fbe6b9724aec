/*
 * Reads the char attribute of a character-bullet element into char2 and allows no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextCharBullet  extends ElementRecord {

	public String char2;
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// char is read without a null check, so the element must carry it; when it is missing, new
		// String(null) throws NullPointerException.
		String value = atts.getValue("char");
		this.char2 = new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_TextCharBullet' sholdn't have child element '" + localName + "'!");
	}
	
}
