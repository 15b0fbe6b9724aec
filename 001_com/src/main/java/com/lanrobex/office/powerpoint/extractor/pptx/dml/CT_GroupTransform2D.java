/*
 * Parses a group transform: the rotation and flip attributes plus off, ext, chOff and chExt
 * children. Each child replaces its field on every occurrence, and any other child name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupTransform2D extends ElementRecord {
	/**
	 * Stays 0 when rot is absent. A present value goes through Integer.parseInt, so "-5400000"
	 * gives -5400000, while non-integer or out-of-range text throws NumberFormatException rather
	 * than SAXException.
	 */
	public int rot=0;
	public  boolean flipH = false;
	public boolean flipV = false;
	public CT_Point2D off;
	public CT_PositiveSize2D ext;
	public CT_Point2D chOff;
	public CT_PositiveSize2D chExt;

	public CT_GroupTransform2D() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpValue;
		tmpValue = attributes.getValue("rot");
		if (tmpValue != null)
			rot = Integer.parseInt(tmpValue);
		tmpValue = attributes.getValue("flipH");
		// flipH and flipV accept "true" in any letter case or "1"; any other present value sets
		// false.
		if (tmpValue != null)
			flipH = Boolean.parseBoolean(tmpValue) || "1".equals(tmpValue);
		tmpValue = attributes.getValue("flipV");
		if (tmpValue != null)
			flipV = Boolean.parseBoolean(tmpValue) || "1".equals(tmpValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("off".equals(localName)) {
			off = new CT_Point2D();
			return off;
		} else if ("ext".equals(localName)) {
			ext = new CT_PositiveSize2D();
			return ext;
		} else if ("chOff".equals(localName)) {
			chOff = new CT_Point2D();
			return chOff;
		} else if ("chExt".equals(localName)) {
			chExt = new CT_PositiveSize2D();
			return chExt;
		}
		throw new RuntimeException("Element 'CT_GroupTransform2D' sholdn't have child element '" + localName + "'!");
	}

}
