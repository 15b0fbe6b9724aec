/*
 * Parses the properties of an n-ary operator: the operator character, limit location, grow flag,
 * subscript and superscript hiding switches, and control properties. Each known child in the math
 * namespace gets a new record placed in its field and returned for filling. Unknown children abort
 * the parse with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NaryPr extends ElementRecord {
	public CT_Char chr;
	public CT_LimLoc limLoc;
	/**
	 * grow, subHide and supHide all use CT_OnOff, so only their tag names tell them apart.
	 */
	public CT_OnOff grow;
	public CT_OnOff subHide;
	public CT_OnOff supHide;
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		// For a repeated child such as two chr elements, only the later record is kept, because
		// each match assigns a new object.
		if ("chr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			chr = new CT_Char();
			return chr;
		} else if ("limLoc".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			limLoc = new CT_LimLoc();
			return limLoc;
		} else if ("grow".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			grow = new CT_OnOff();
			return grow;
		} else if ("subHide".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			subHide = new CT_OnOff();
			return subHide;
		} else if ("supHide".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			supHide = new CT_OnOff();
			return supHide;
		} else if ("ctrlPr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ctrlPr = new CT_CtrlPr();
			return ctrlPr;
		}
		throw new RuntimeException("Element 'CT_NaryPr' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}
}
