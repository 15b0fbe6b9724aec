/*
 * Represents one matrix row as an ordered list of e arguments. Each e child appends a new
 * CT_OMathArg and returns it for filling, so the list follows document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MR extends ElementRecord {
	public List<CT_OMathArg> e = new ArrayList<CT_OMathArg>();

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if ("e".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_OMathArg tmp = new CT_OMathArg();
			e.add(tmp);
			return tmp;
		}
		// Any other child, including an e whose namespace is rejected, ends parsing with a
		// RuntimeException naming the child.
		throw new RuntimeException("Element 'CT_MR' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}
}
