/*
 * Color holder that accepts one of six color children, each name mapping to its own record type
 * and field, and reads no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Color extends ElementRecord {
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	public CT_Color() {

	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		ElementRecord tmp;
		// Every call stores the new record in one field and leaves the others untouched, so if two
		// different color children arrive, both fields end up set. A repeat of the same name
		// replaces the earlier record.
		if ("scrgbClr".equals(member)) {
			scrgbClr = new CT_ScRgbColor();
			tmp = scrgbClr;
		} else if ("srgbClr".equals(member)) {
			srgbClr = new CT_SRgbColor();
			tmp = srgbClr;
		} else if ("hslClr".equals(member)) {
			hslClr = new CT_HslColor();
			tmp = hslClr;
		} else if ("sysClr".equals(member)) {
			sysClr = new CT_SystemColor();
			tmp = sysClr;
		} else if ("schemeClr".equals(member)) {
			schemeClr = new CT_SchemeColor();
			tmp = schemeClr;
		} else if ("prstClr".equals(member)) {
			prstClr = new CT_PresetColor();
			tmp = prstClr;
		} else {
			// Unknown names throw a RuntimeException naming both the element and the child.
			throw new RuntimeException("Element 'CT_Color' sholdn't have child element '" + member + "'!");
		}
		return tmp;
	}
}
