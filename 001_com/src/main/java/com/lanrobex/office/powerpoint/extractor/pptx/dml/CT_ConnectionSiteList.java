/*
 * Collects cxn children in order, each a fresh CT_ConnectionSite appended to the cxn list and
 * returned; no attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ConnectionSiteList extends ElementRecord {
	public List<CT_ConnectionSite> cxn = new ArrayList<CT_ConnectionSite>();

	public CT_ConnectionSiteList() {
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		if (!"cxn".equals(member)) {
			throw new RuntimeException("Element 'CT_ConnectionSiteList' sholdn't have child element '" + member + "'!");
		}
		// A new record is made on each call, so repeated cxn children each get their own entry
		// rather than overwriting one another.
		CT_ConnectionSite tmp = new CT_ConnectionSite();
		cxn.add(tmp);
		return tmp;
	}
}
