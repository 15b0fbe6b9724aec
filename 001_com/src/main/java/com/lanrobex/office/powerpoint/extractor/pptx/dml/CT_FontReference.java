/*
 * Holds a font reference: a required idx attribute and an optional color given by one of six color
 * child elements. Each color child is created, stored in its own field and returned; any other
 * child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FontReference extends ElementRecord {
	public String idx;

	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		strValue = attrs.getValue("idx");
		// A missing idx makes the String copy throw NullPointerException, so this element cannot
		// be parsed without it.
		idx = new String(strValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Nothing clears the other color fields, so two different color children leave both fields
		// set.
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
			throw new RuntimeException("Element 'CT_FontReference' sholdn't have child element '" + localName
					+ "'!");
		}

		return ret;
	}
}
