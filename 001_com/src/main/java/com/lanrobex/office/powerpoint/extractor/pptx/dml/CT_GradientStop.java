/*
 * Holds one gradient stop: a required integer pos and its color. The color comes from one of six
 * color child elements, each stored in a matching field, and unrecognized children throw a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GradientStop extends ElementRecord {
	public int pos;

	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		strValue = attrs.getValue("pos");
		// pos must be present and a plain integer; otherwise Integer.parseInt throws
		// NumberFormatException, as it does for "50%".
		pos = Integer.parseInt(strValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Color fields are independent, so a stop with both srgbClr and schemeClr children keeps
		// both. A repeat of one kind keeps only the last.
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
			throw new RuntimeException("Element 'CT_GradientStop' sholdn't have child element '" + localName + "'!");
		}

		return ret;
	}
}
