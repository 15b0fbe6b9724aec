package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for an alpha inverse effect with an optional colour given as one of six colour kinds.
 * Each recognised child creates a record in the matching field and returns it; attributes are
 * ignored and any other child throws a RuntimeException.
 */
public class CT_AlphaInverseEffect extends ElementRecord {

	/**
	 * Fields start null, and setting one never clears the others, so a consumer must check which
	 * are non-null; a repeated child of the same kind replaces the earlier one.
	 */
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if ("scrgbClr".equals(name)) {
			scrgbClr = new CT_ScRgbColor();
			ret = scrgbClr;
		}
		else if ("srgbClr".equals(name)) {
			srgbClr = new CT_SRgbColor();
			ret = srgbClr;
		}
		else if ("hslClr".equals(name)) {
			hslClr = new CT_HslColor();
			ret = hslClr;
		}
		else if ("sysClr".equals(name)) {
			sysClr = new CT_SystemColor();
			ret = sysClr;
		}
		else if ("schemeClr".equals(name)) {
			schemeClr = new CT_SchemeColor();
			ret = schemeClr;
		}
		else if ("prstClr".equals(name)) {
			prstClr = new CT_PresetColor();
			ret = prstClr;
		}
		else {
			throw new RuntimeException("Element 'CT_AlphaInverseEffect' sholdn't have child element '" + name + "'!");
		}
		return ret;
	}

}
