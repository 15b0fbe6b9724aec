/*
 * Record of a color change effect: it reads the optional useA flag and takes clrFrom and clrTo
 * children, each parsed into its own CT_Color.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorChangeEffect extends ElementRecord {
	/**
	 * Stays true when useA is missing.
	 */
	public boolean useA = true;
	public CT_Color clrFrom;
	public CT_Color clrTo;

	public CT_ColorChangeEffect() {
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("useA");
		if (tmp != null) {
			// "true" in any letter case or "1" gives true; anything else, such as "0" or "false",
			// gives false.
			useA = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		ElementRecord tmp;
		if ("clrFrom".equals(member)) {
			clrFrom = new CT_Color();
			tmp = clrFrom;
		} else if ("clrTo".equals(member)) {
			clrTo = new CT_Color();
			tmp = clrTo;
		} else {
			throw new RuntimeException("Element 'CT_ColorChangeEffect' sholdn't have child element '" + member + "'!");
		}
		return tmp;
	}

}
