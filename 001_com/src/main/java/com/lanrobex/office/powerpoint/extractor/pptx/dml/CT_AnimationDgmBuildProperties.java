/*
 * Holds diagram build settings, starting from bld "allAtOnce" and rev false, each of which a
 * present attribute overrides.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AnimationDgmBuildProperties extends ElementRecord {

	public String bld;
	public boolean rev;

	public CT_AnimationDgmBuildProperties() {
		this.bld = "allAtOnce";
		this.rev = false;
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String temp = attr.getValue("bld");
		if (temp != null)
			bld = new String(temp);
		temp = attr.getValue("rev");
		if (temp != null)
			rev = Boolean.parseBoolean(temp) || "1".equals(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException(
				"Element 'CT_AnimationDgmBuildProperties' sholdn't have child element '"
						+ name + "'!");
	}

}
