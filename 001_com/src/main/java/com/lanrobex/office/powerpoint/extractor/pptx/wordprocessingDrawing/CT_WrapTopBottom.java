/*
 * Holds a top-and-bottom wrap setting: optional top and bottom distances and an optional
 * effectExtent child record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WrapTopBottom extends ElementRecord {
	public long distT; // attribute
	public long distB; // attribute

	public CT_EffectExtent effectExtent; // <effectExtent>

	/**
	 * Only effectExtent is accepted; any other child name throws RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newMember;

		if ("effectExtent".equals(localName)) {
			effectExtent = new CT_EffectExtent();
			newMember = effectExtent;
		} else {
			throw new RuntimeException("Element 'CT_WrapTopBottom' sholdn't have child element '"
					+ localName + "'!");
		}
		return newMember;
	}

	/**
	 * Only vertical distances are read here, and each stays 0 when absent.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <wrapTopAndBottom>
		String str = attributes.getValue("", "distT");
		if (str != null)
			distT = Long.parseLong(str);
		str = attributes.getValue("", "distB");
		if (str != null)
			distB = Long.parseLong(str);
	}
}
