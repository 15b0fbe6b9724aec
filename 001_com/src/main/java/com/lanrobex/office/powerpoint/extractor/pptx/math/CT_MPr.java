/*
 * Collects the property children of a matrix: base alignment, placeholder hiding, row and column
 * spacing rules and amounts, the column list and control properties. Each recognized tag in the
 * math namespace creates a new record in its field and returns it so the parser can fill it, while
 * unknown tags throw. Attributes on this element are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MPr extends ElementRecord {
	public CT_YAlign baseJc;
	public CT_OnOff plcHide;
	public CT_SpacingRule rSpRule;
	public CT_SpacingRule cGpRule;
	public CT_UnSignedInteger rSp;
	public CT_UnSignedInteger cSp;
	public CT_UnSignedInteger cGp;
	public CT_MCS mcs;
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * Each branch checks the local name first and the namespace second. A child seen twice
	 * overwrites the earlier record, so only the last one is kept.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if ("baseJc".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			baseJc = new CT_YAlign();
			return baseJc;
		} else if ("plcHide".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			plcHide = new CT_OnOff();
			return plcHide;
		} else if ("rSpRule".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			rSpRule = new CT_SpacingRule();
			return rSpRule;
		} else if ("cGpRule".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			cGpRule = new CT_SpacingRule();
			return cGpRule;
		} else if ("rSp".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			rSp = new CT_UnSignedInteger();
			return rSp;
		} else if ("cSp".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			cSp = new CT_UnSignedInteger();
			return cSp;
		} else if ("cGp".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			cGp = new CT_UnSignedInteger();
			return cGp;
		} else if ("mcs".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// mcs is a container whose own handler collects mc entries in order.
			mcs = new CT_MCS();
			return mcs;
		} else if ("ctrlPr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ctrlPr = new CT_CtrlPr();
			return ctrlPr;
		}
		throw new RuntimeException("Element 'CT_MPr' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}
}
