/*
 * Holds a math paragraph: an optional oMathParaPr properties child and any number of oMath
 * children. getHandlerWithSetMember creates, stores and returns each of these, and any other child
 * throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OMathPara extends ElementRecord {
	public CT_OMathParaPr oMathParaPr;

	/**
	 * Filled in document order. Because the constructor creates it, the list is empty, not null,
	 * when no oMath child appears.
	 */
	public List<CT_OMath> oMath;

	public CT_OMathPara() {
		this.oMath = new ArrayList<CT_OMath>();
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		ElementRecord r;
		if ("oMathParaPr".equals(localName)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			// A second oMathParaPr replaces the first.
			this.oMathParaPr = new CT_OMathParaPr();
			r = oMathParaPr;
		} else if ("oMath".equals(localName)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			r = new CT_OMath();
			this.oMath.add((CT_OMath)r);
		} else {
			throw new RuntimeException(
					"Element 'CT_OMathPara' sholdn't have child element '"
							+ localName + "'!");
		}
		return r;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Passes a null namespace, so matching then depends on how uriEqual handles null.
		return getHandlerWithSetMember(null, localName);
	}
}
