/*
 * Reads a reflection effect element whose attributes are all optional: each one overrides its
 * field's initial value only when present, and no child elements are allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ReflectionEffect extends ElementRecord {
	public long blurRad = 0;
	/**
	 * An element with no attributes leaves every field at these initial values, for example stA
	 * 100000, endA 0, fadeDir 5400000, algn b and rotWithShape true.
	 */
	public int stA = 100000;
	public int stPos = 0;
	public int endA = 0;
	public int endPos = 100000;
	public long dist = 0;
	public int dir = 0;
	public int fadeDir = 5400000;
	public int sx = 100000;
	public int sy = 100000;
	public int kx = 0;
	public int ky = 0;
	public String algn = "b";
	public boolean rotWithShape = true;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Each numeric attribute is parsed only when present. A present value that is not a
		// number, or that is too large for an int field, throws NumberFormatException; blurRad and
		// dist accept the wider long range.
		String tmpAttr0 = null;
		tmpAttr0 = attributes.getValue("blurRad");
		if (tmpAttr0 != null) {
			blurRad = Long.parseLong(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("stA");
		if (tmpAttr0 != null) {
			stA = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("stPos");
		if (tmpAttr0 != null) {
			stPos = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("endA");
		if (tmpAttr0 != null) {
			endA = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("endPos");
		if (tmpAttr0 != null) {
			endPos = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("dist");
		if (tmpAttr0 != null) {
			dist = Long.parseLong(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("dir");
		if (tmpAttr0 != null) {
			dir = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("fadeDir");
		if (tmpAttr0 != null) {
			fadeDir = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("sx");
		if (tmpAttr0 != null) {
			sx = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("sy");
		if (tmpAttr0 != null) {
			sy = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("kx");
		if (tmpAttr0 != null) {
			kx = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("ky");
		if (tmpAttr0 != null) {
			ky = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("algn");
		if (tmpAttr0 != null) {
			algn = new String(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("rotWithShape");
		if (tmpAttr0 != null) {
			// Accepts true in any letter case or the string 1, and anything else sets false: "1"
			// and "TRUE" give true, while "0" and "false" give false.
			rotWithShape = Boolean.parseBoolean(tmpAttr0) || "1".equals(tmpAttr0);
		}

	}
	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {

		throw new RuntimeException("Element 'CT_ReflectionEffect' sholdn't have child element '" + qName + "'!");
	}

}
