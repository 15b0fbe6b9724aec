/*
 * Holds a tight wrap setting: the required wrapText value, left and right distances, and a
 * wrapPolygon child parsed as a CT_WrapPath.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WrapTight extends ElementRecord {
	public String wrapText; // attribute

	public long distL; // attribute
	public long distR; // attribute

	public CT_WrapPath wrapPolygon; // <wrapPolygon>

	/**
	 * wrapPolygon is the only child accepted. A second wrapPolygon replaces the first.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newMember;

		if ("wrapPolygon".equals(localName)) {
			wrapPolygon = new CT_WrapPath();
			newMember = wrapPolygon;
		} else {
			throw new RuntimeException("Element 'CT_WrapTight' sholdn't have child element '"
					+ localName + "'!");
		}
		return newMember;
	}

	/**
	 * wrapText is required; new String(null) throws NullPointerException. distL and distR stay 0
	 * when absent.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <wrapTight>
		String str = attributes.getValue("", "wrapText");
		wrapText = new String(str);
		str = attributes.getValue("", "distL");
		if (str != null)
			distL = Long.parseLong(str);
		str = attributes.getValue("", "distR");
		if (str != null)
			distR = Long.parseLong(str);
	}
}
