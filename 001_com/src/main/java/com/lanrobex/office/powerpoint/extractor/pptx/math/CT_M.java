/*
 * Holds a parsed matrix element: an optional mPr properties record and the mr rows in document
 * order. Each matching child gets a new record, which is returned for the parser to fill, and any
 * other child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_M extends ElementRecord {
	public CT_MPr mPr;
	/**
	 * Starts empty and grows by one entry per mr child, so its order matches the source.
	 */
	public List<CT_MR> mr = new ArrayList<CT_MR>();

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if ("mPr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			mPr = new CT_MPr();
			return mPr;
		} else if ("mr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_MR tmp = new CT_MR();
			mr.add(tmp);
			return tmp;
		}
		throw new RuntimeException("Element 'CT_M' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}
}
