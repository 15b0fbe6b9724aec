/*
 * Reads nine optional shadow attributes and one or more color child records. setAttributes
 * overwrites a field only when its attribute is present, so absent ones keep the initial values.
 * getHandlerWithSetMember creates, stores and returns a new record for one of six color child
 * names, and throws a RuntimeException for any other.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OuterShadowEffect extends ElementRecord {

	// Attributes
	public long blurRad = 0;
	public long dist = 0;
	public int dir = 0;
	/**
	 * These initial values apply whenever the attribute is absent; for example, an element with
	 * only dist="38100" leaves sx and sy at 100000, algn at "b" and rotWithShape true.
	 */
	public int sx = 100000;
	public int sy = 100000;
	public int kx = 0;
	public int ky = 0;
	public String algn = "b";
	public boolean rotWithShape = true;


	// Elements
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = null;
		// blurRad and dist are parsed as long, so a value such as "3000000000", beyond int range,
		// is accepted; the other numeric attributes use Integer.parseInt, which throws
		// NumberFormatException for it.
		v = attributes.getValue("blurRad");
		if (v != null) {
			blurRad = Long.parseLong(v);
		}
		v = attributes.getValue("dist");
		if (v != null) {
			dist = Long.parseLong(v);
		}
		v = attributes.getValue("dir");
		if (v != null) {
			dir = Integer.parseInt(v);
		}
		v = attributes.getValue("sx");
		if (v != null) {
			sx = Integer.parseInt(v);
		}
		v = attributes.getValue("sy");
		if (v != null) {
			sy = Integer.parseInt(v);
		}
		v = attributes.getValue("kx");
		if (v != null) {
			kx = Integer.parseInt(v);
		}
		v = attributes.getValue("ky");
		if (v != null) {
			ky = Integer.parseInt(v);
		}
		v = attributes.getValue("algn");
		if (v != null) {
			algn = new String(v);
		}
		v = attributes.getValue("rotWithShape");
		if (v != null) {
			// "true" in any case or "1" keeps true; any other value, "0" included, sets false.
			rotWithShape = Boolean.parseBoolean(v) || "1".equals(v)?true:false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each color kind has its own field, so more than one can be set at once, and none is
		// cleared when another arrives; a repeat of the same kind replaces only its own field.
		if("scrgbClr".equals(name)) {
			scrgbClr = new CT_ScRgbColor();
			return scrgbClr;
		}else if("srgbClr".equals(name)) {
			srgbClr = new CT_SRgbColor();
			return srgbClr;
		}else if("hslClr".equals(name)) {
			hslClr = new CT_HslColor();
			return hslClr;
		}else if("sysClr".equals(name)) {
			sysClr = new CT_SystemColor();
			return sysClr;
		}else if("schemeClr".equals(name)) {
			schemeClr = new CT_SchemeColor();
			return schemeClr;
		}else if("prstClr".equals(name)) {
			prstClr = new CT_PresetColor();
			return prstClr;
		}
		throw new RuntimeException("Element 'CT_OuterShadowEffect' sholdn't have child element '"+name+"'!");
	}

}
