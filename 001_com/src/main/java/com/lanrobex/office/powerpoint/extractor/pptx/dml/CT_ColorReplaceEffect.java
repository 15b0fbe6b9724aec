/*
 * Color replace effect record that takes its replacement color as one of six child kinds, storing
 * each in the field of the same name; it reads no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorReplaceEffect extends ElementRecord {
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	public CT_ColorReplaceEffect() {
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		ElementRecord tmp;

		// The same six names and types as in CT_Color are accepted here directly, without a
		// wrapping CT_Color, and a repeated name replaces the earlier record.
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
			// Other names throw a RuntimeException naming the element and the child.
			throw new RuntimeException("Element 'CT_ColorReplaceEffect' sholdn't have child element '" + member + "'!");
		}
		return tmp;

	}
}
