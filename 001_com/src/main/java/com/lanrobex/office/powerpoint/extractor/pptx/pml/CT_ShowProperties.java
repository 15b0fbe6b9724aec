/*
 * Holds a presentation's show settings. setAttributes overrides four boolean flags from their
 * defaults. getHandlerWithSetMember builds child records for the show mode, slide range, custom
 * show, pen colour and extensions, storing each in its field and returning it for the caller to
 * fill. Each field holds only the last child of that name, and children that never appear leave
 * their field null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShowProperties extends ElementRecord {
	/**
	 * Defaults apply when an attribute is absent: loop and showNarration start false, while
	 * showAnimation and useTimings start true.
	 */
	public boolean loop = false;
	public boolean showNarration = false;
	public boolean showAnimation = true;
	public boolean useTimings = true;

	public CT_Empty present = null;
	public CT_ShowInfoBrowse browse = null;
	public CT_ShowInfoKiosk kiosk = null;
	public CT_Empty sldAll = null;
	public CT_IndexRange sldRg = null;
	public CT_CustomShowId custShow = null;
	public CT_Color penClr = null;
	public CT_ExtensionList extLst = null;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// boolean loop //false
		// boolean showNarration //false
		// boolean showAnimation //true
		// boolean useTimings //true
		String s = attributes.getValue("loop");
		if (s != null) {
			// Each flag is true only for "1" or "true" in any letter case. For example,
			// showAnimation="0" sets it false, while an absent attribute leaves it true.
			this.loop = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
		s = attributes.getValue("showNarration");
		if (s != null) {
			this.showNarration = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
		s = attributes.getValue("showAnimation");
		if (s != null) {
			this.showAnimation = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
		s = attributes.getValue("useTimings");
		if (s != null) {
			this.useTimings = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_Empty present
		// CT_ShowInfoBrowse browse
		// CT_ShowInfoKiosk kiosk
		// CT_Empty sldAll
		// CT_IndexRange sldRg
		// CT_CustomShowId custShow
		// CT_Color penClr
		// CT_ExtensionList extLst
		if ("present".equals(localName)) {
			// present and sldAll share the CT_Empty type but land in separate fields, so a
			// non-null field is what marks that the element appeared.
			this.present = new CT_Empty();
			return this.present;
		}
		else if ("browse".equals(localName)) {
			this.browse = new CT_ShowInfoBrowse();
			return this.browse;
		}
		else if ("kiosk".equals(localName)) {
			this.kiosk = new CT_ShowInfoKiosk();
			return this.kiosk;
		}
		else if ("sldAll".equals(localName)) {
			this.sldAll = new CT_Empty();
			return this.sldAll;
		}
		else if ("sldRg".equals(localName)) {
			this.sldRg = new CT_IndexRange();
			return this.sldRg;
		}
		else if ("custShow".equals(localName)) {
			this.custShow = new CT_CustomShowId();
			return this.custShow;
		}
		else if ("penClr".equals(localName)) {
			this.penClr = new CT_Color();
			return this.penClr;
		}
		else if ("extLst".equals(localName)) {
			this.extLst = new CT_ExtensionList();
			return this.extLst;
		}
		else {
			// Any other child name aborts parsing.
			throw new RuntimeException("Element 'CT_ShowProperties' sholdn't have child element '" + localName + "'!");
		}
	}

}
