/*
 * Holds chart build settings, starting from the defaults bld "allAtOnce" and animBg true;
 * setAttributes overrides only the attributes that are present.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AnimationChartBuildProperties extends ElementRecord {

	public String bld;
	public boolean animBg;

	public CT_AnimationChartBuildProperties() {
		bld = "allAtOnce";
		animBg = true;
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String temp = attr.getValue("bld");
		if (temp != null) bld = new String(temp);

		temp = attr.getValue("animBg");
		// animBg takes "true" in any letter case or "1" as true; any other present value, e.g. "0"
		// or "false", sets it false rather than keeping the default.
		if (temp != null) animBg = Boolean.parseBoolean(temp)
				|| "1".equals(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException(
				"Element 'CT_AnimationChartBuildProperties' sholdn't have child element '"
						+ name + "'!");
	}

}
