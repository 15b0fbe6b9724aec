/*
 * Gathers a list of mc children, appending a new CT_MC for each occurrence and returning it so the
 * caller fills that entry. No other child is allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MCS extends ElementRecord {
	public List<CT_MC> mc = new ArrayList<CT_MC>();

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if ("mc".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_MC tmp = new CT_MC();
			mc.add(tmp);
			return tmp;
		}
		// Reached for any name other than mc, or for mc under a namespace that uriEqual rejects;
		// it aborts the parse with a RuntimeException.
		throw new RuntimeException("Element 'CT_MCS' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}
}
