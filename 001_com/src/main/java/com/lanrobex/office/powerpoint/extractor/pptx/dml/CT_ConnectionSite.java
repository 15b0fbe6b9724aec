/*
 * One connection site: the ang attribute kept as text, and a pos child parsed into a
 * CT_AdjPoint2D.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ConnectionSite extends ElementRecord {
	public CT_AdjPoint2D pos;
	/**
	 * Kept as the raw attribute string, not parsed to a number.
	 */
	public String ang;

	public CT_ConnectionSite() {
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String tmp = atts.getValue("ang");
		// ang must be present, since null makes the String constructor throw NullPointerException.
		ang = new String(tmp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		if (!"pos".equals(member)) {
			throw new RuntimeException("Element 'CT_ConnectionSite' sholdn't have child element '" + member + "'!");
		}
		pos = new CT_AdjPoint2D();
		return pos;
	}
}
