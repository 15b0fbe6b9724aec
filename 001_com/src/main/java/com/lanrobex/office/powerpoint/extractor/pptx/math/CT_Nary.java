/*
 * Holds an n-ary operator element: optional naryPr properties plus sub, sup and e arguments. Each
 * argument is a CT_OMathArg created when its tag arrives and returned so the parser can fill it.
 * Attributes are ignored and any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Nary extends ElementRecord {
	public CT_NaryPr naryPr;
	/**
	 * The three argument fields share one type and differ only by tag. A missing sub or sup child
	 * leaves its field null.
	 */
	public CT_OMathArg sub;
	public CT_OMathArg sup;
	public CT_OMathArg e;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if ("naryPr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			naryPr = new CT_NaryPr();
			return naryPr;
		} else if ("sub".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			sub = new CT_OMathArg();
			return sub;
		} else if ("sup".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			sup = new CT_OMathArg();
			return sup;
		} else if ("e".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			e = new CT_OMathArg();
			return e;
		}
		throw new RuntimeException("Element 'CT_Nary' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}
}
