/*
 * Represents a line-break element with no attributes; its only allowed child, rPr, gets a new
 * CT_TextCharacterProperties record that is stored in the field and returned.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextLineBreak  extends ElementRecord  {

	public CT_TextCharacterProperties rPr;
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newRecord;
		if ("rPr".equals(localName)) {
			rPr = new CT_TextCharacterProperties();
			newRecord = rPr;
		} else {
			// Any child name other than rPr raises a RuntimeException that names it.
			throw new RuntimeException("Element 'CT_TextLineBreak' sholdn't have child element '" + localName + "'!");
		}
		return newRecord;
	}
}
