/*
 * Records one entry of a matrix-column list. The only allowed child is mcPr, whose new CT_MCPr
 * record is stored and returned so later events fill it; any other child raises a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MC extends ElementRecord {
	public CT_MCPr mcPr;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if ("mcPr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			mcPr = new CT_MCPr();
			return mcPr;
		}
		throw new RuntimeException("Element 'CT_MC' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}
}
