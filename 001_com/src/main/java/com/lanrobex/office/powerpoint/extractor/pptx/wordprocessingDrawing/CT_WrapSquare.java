/*
 * Holds a square wrap setting: the required wrapText value, four optional distances and an
 * optional effectExtent child record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WrapSquare extends ElementRecord {
	public String wrapText; // attribute

	public long distT; // attribute
	public long distB; // attribute
	public long distL; // attribute
	public long distR; // attribute

	public CT_EffectExtent effectExtent; // <effectExtent>

	/**
	 * effectExtent is the only child accepted; any other child name throws RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newMember;

		if ("effectExtent".equals(localName)) {
			effectExtent = new CT_EffectExtent();
			newMember = effectExtent;
		} else {
			throw new RuntimeException("Element 'CT_WrapSquare' sholdn't have child element '"
					+ localName + "'!");
		}
		return newMember;
	}

	/**
	 * wrapText is required, because new String(null) throws NullPointerException. The four
	 * distances stay 0 when absent.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <wrapSquare>
		String str = attributes.getValue("", "wrapText");
		wrapText = new String(str);
		str = attributes.getValue("", "distT");
		if (str != null)
			distT = Long.parseLong(str);
		str = attributes.getValue("", "distB");
		if (str != null)
			distB = Long.parseLong(str);
		str = attributes.getValue("", "distL");
		if (str != null)
			distL = Long.parseLong(str);
		str = attributes.getValue("", "distR");
		if (str != null)
			distR = Long.parseLong(str);
	}
}
