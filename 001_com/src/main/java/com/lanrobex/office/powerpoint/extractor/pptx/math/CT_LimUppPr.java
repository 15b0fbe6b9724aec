/*
 * Builds the parsed form of a limit-upper properties element in the math namespace. It reads no
 * attributes and accepts only a ctrlPr child, creating a fresh CT_CtrlPr record that is returned
 * so the caller can fill it next.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LimUppPr extends ElementRecord {
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if ("ctrlPr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ctrlPr = new CT_CtrlPr();
			return ctrlPr;
		}
		throw new RuntimeException("Element 'CT_LimUppPr' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// The overload without a namespace forwards a null uri to the two-argument handler.
		return getHandlerWithSetMember(null, lname);
	}
}
