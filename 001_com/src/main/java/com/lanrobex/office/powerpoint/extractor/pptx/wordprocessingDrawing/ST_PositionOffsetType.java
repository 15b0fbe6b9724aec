/*
 * Holds a position offset as an int in unnamed and rejects every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_PositionOffsetType extends ElementRecord {

	public int unnamed; // element content

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'ST_PositionOffsetType' sholdn't have child element '"
				+ localName + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <posOffset>
		String str = attributes.getValue("", "");
		// A null lookup gives 0. Otherwise the text is parsed as a decimal int, so "-5" gives -5.
		// Non-numeric text, or a value outside the int range, throws NumberFormatException.
		unnamed = str == null ? 0 : Integer.parseInt(str);
	}
	
	
}
