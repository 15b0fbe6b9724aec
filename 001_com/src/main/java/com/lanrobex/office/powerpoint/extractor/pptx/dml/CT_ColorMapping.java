/*
 * Maps twelve named color roles to the attribute strings of one color mapping element.
 * setAttributes copies each of the twelve attributes, and the only child accepted is extLst.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorMapping extends ElementRecord {
	public String bg1;
	public String tx1;
	public String bg2;
	public String tx2;
	public String accent1;
	public String accent2;
	public String accent3;
	public String accent4;
	public String accent5;
	public String accent6;
	public String hlink;
	public String folHlink;

	public CT_OfficeArtExtensionList extLst;

	public CT_ColorMapping() {
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// Every attribute here is required. A missing one returns null from getValue, and new
		// String(null) throws NullPointerException, which leaves the fields read before it set and
		// the rest null.
		String tmp;

		tmp = atts.getValue("bg1");
		bg1 = new String(tmp);

		tmp = atts.getValue("tx1");
		tx1 = new String(tmp);

		tmp = atts.getValue("bg2");
		bg2 = new String(tmp);

		tmp = atts.getValue("tx2");
		tx2 = new String(tmp);

		tmp = atts.getValue("accent1");
		accent1 = new String(tmp);

		tmp = atts.getValue("accent2");
		accent2 = new String(tmp);

		tmp = atts.getValue("accent3");
		accent3 = new String(tmp);

		tmp = atts.getValue("accent4");
		accent4 = new String(tmp);

		tmp = atts.getValue("accent5");
		accent5 = new String(tmp);

		tmp = atts.getValue("accent6");
		accent6 = new String(tmp);

		tmp = atts.getValue("hlink");
		hlink = new String(tmp);

		tmp = atts.getValue("folHlink");
		folHlink = new String(tmp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		ElementRecord tmp;
		// Any child other than extLst throws a RuntimeException that names it.
		if ("extLst".equals(member)) {
			extLst = new CT_OfficeArtExtensionList();
			tmp = extLst;
		} else {
			throw new RuntimeException("Element 'CT_ColorMapping' sholdn't have child element '" + member + "'!");
		}
		return tmp;
	}
}
