/*
 * Describes a glow: an optional rad attribute read as a long, plus a color from one of six kinds
 * of child element. getHandlerWithSetMember creates the color record, stores it in its field and
 * returns it; any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GlowEffect extends ElementRecord {
	/**
	 * Stays 0 when rad is absent. A value that is not numeric, or is out of range, throws
	 * NumberFormatException.
	 */
	public long rad = 0;

	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		strValue = attrs.getValue("rad");
		if(strValue != null) {
			rad = Long.parseLong(strValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// A repeated color element of the same kind replaces the earlier one, while colors of
		// different kinds each keep their own field.
		ElementRecord ret = null;
		if ("scrgbClr".equals(localName)) {
			scrgbClr = new CT_ScRgbColor();
			ret = scrgbClr;
		} else if ("srgbClr".equals(localName)) {
			srgbClr = new CT_SRgbColor();
			ret = srgbClr;
		} else if ("hslClr".equals(localName)) {
			hslClr = new CT_HslColor();
			ret = hslClr;
		} else if ("sysClr".equals(localName)) {
			sysClr = new CT_SystemColor();
			ret = sysClr;
		} else if ("schemeClr".equals(localName)) {
			schemeClr = new CT_SchemeColor();
			ret = schemeClr;
		} else if ("prstClr".equals(localName)) {
			prstClr = new CT_PresetColor();
			ret = prstClr;
		} else {
			throw new RuntimeException("Element 'CT_GlowEffect' sholdn't have child element '" + localName + "'!");
		}

		return ret;
	}
}
