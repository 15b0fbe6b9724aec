/*
 * Captures the typeface, panose, pitchFamily and charset attributes of a font reference; the
 * element accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextFont extends ElementRecord {

	public String typeface;
	public byte[] panose;
	/**
	 * Without its attribute, pitchFamily stays 0 and charset stays 1.
	 */
	public int pitchFamily = 0; 
	public int charset = 1;
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String value = atts.getValue("typeface");
		if (value != null)
			this.typeface = new String(value);
		value = atts.getValue("panose");
		// panose keeps the bytes of the attribute text in the platform default charset, not a hex
		// decoding of the characters.
		if (value != null)
			this.panose = new String(value).getBytes();
		value = atts.getValue("pitchFamily");
		if (value != null)
			this.pitchFamily = Integer.parseInt(value);
		value = atts.getValue("charset");
		if (value != null)
			this.charset = Integer.parseInt(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException( "Element 'CT_TextFont' sholdn't have child element '" + localName + "'!");
	}
	

}
