/*
 * Reads a preset shadow element. prst is kept as text, and dist and dir are parsed as numbers when
 * present. The color child is created through getHandlerWithSetMember and stored in the field that
 * matches its element name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 效果列表-阴影-预设，对象类，解析
 *
 */
public class CT_PresetShadowEffect extends ElementRecord {
	public String prst;
	/**
	 * dist and dir keep 0 when their attributes are missing; a non-numeric value makes the parse
	 * throw NumberFormatException.
	 */
	public long dist = 0;
	public int dir = 0;

	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	/**
	 * Only the field for a color child that is actually present gets set and the others stay null,
	 * so readers must check each one; a second child of the same kind replaces the first.
	 */
	public CT_PresetColor prstClr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

		String tmpAttr0 = null;
		tmpAttr0 = attributes.getValue("prst");
		// prst has no null check, so a missing attribute throws NullPointerException here.
		prst = new String(tmpAttr0);

		tmpAttr0 = attributes.getValue("dist");
		if (tmpAttr0 != null) {
			dist = Long.parseLong(tmpAttr0);
		}
		tmpAttr0 = attributes.getValue("dir");
		if (tmpAttr0 != null) {
			dir = Integer.parseInt(tmpAttr0);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {

		ElementRecord ret = null;

		if ("scrgbClr".equals(qName)) {

			scrgbClr = new CT_ScRgbColor();
			ret = scrgbClr;

		} else if ("srgbClr".equals(qName)) {

			srgbClr = new CT_SRgbColor();
			ret = srgbClr;

		} else if ("hslClr".equals(qName)) {

			hslClr = new CT_HslColor();
			ret = hslClr;

		} else if ("sysClr".equals(qName)) {

			sysClr = new CT_SystemColor();
			ret = sysClr;

		} else if ("schemeClr".equals(qName)) {

			schemeClr = new CT_SchemeColor();
			ret = schemeClr;

		} else if ("prstClr".equals(qName)) {

			prstClr = new CT_PresetColor();
			ret = prstClr;

		} else {

			throw new RuntimeException("Element 'CT_PresetShadowEffect' sholdn't have child element '" + qName + "'!");

		}

		return ret;
	}

}
