/*
 * Holds the text of a vertical align element in unnamed and rejects every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_AlignVType extends ElementRecord {

	public String unnamed; // element content

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'ST_AlignVType' sholdn't have child element '"
				+ localName + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <align>
		String str = attributes.getValue("", "");
		// The looked-up value is stored as is, and it is null when the lookup finds nothing.
		unnamed = str;
	}
	
	
}
