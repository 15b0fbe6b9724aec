/*
 * Named color scheme. setAttributes copies the required name, and getHandlerWithSetMember creates
 * a CT_Color for each of twelve slot children, dk1 through folHlink, plus an optional extLst. Each
 * slot's CT_Color takes the actual color kind through its own handler, so a slot's color sits two
 * levels down, for example accent1.srgbClr.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorScheme extends ElementRecord {
	public String name;

	public CT_Color dk1;
	public CT_Color lt1;
	public CT_Color dk2;
	public CT_Color lt2;
	public CT_Color accent1;
	public CT_Color accent2;
	public CT_Color accent3;
	public CT_Color accent4;
	public CT_Color accent5;
	public CT_Color accent6;
	public CT_Color hlink;
	public CT_Color folHlink;

	public CT_OfficeArtExtensionList extLst;

	public CT_ColorScheme() {

	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String tmp = atts.getValue("name");
		// name must be present, since a null value makes new String throw NullPointerException.
		name = new String(tmp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		ElementRecord tmp;
		// Slot names are matched exactly and case-sensitively, and a slot that never appears
		// leaves its field null.
		if ("dk1".equals(member)) {
			dk1 = new CT_Color();
			tmp = dk1;
		} else if ("lt1".equals(member)) {
			lt1 = new CT_Color();
			tmp = lt1;
		} else if ("dk2".equals(member)) {
			dk2 = new CT_Color();
			tmp = dk2;
		} else if ("lt2".equals(member)) {
			lt2 = new CT_Color();
			tmp = lt2;
		} else if ("accent1".equals(member)) {
			accent1 = new CT_Color();
			tmp = accent1;
		} else if ("accent2".equals(member)) {
			accent2 = new CT_Color();
			tmp = accent2;
		} else if ("accent3".equals(member)) {
			accent3 = new CT_Color();
			tmp = accent3;
		} else if ("accent4".equals(member)) {
			accent4 = new CT_Color();
			tmp = accent4;
		} else if ("accent5".equals(member)) {
			accent5 = new CT_Color();
			tmp = accent5;
		} else if ("accent6".equals(member)) {
			accent6 = new CT_Color();
			tmp = accent6;
		} else if ("hlink".equals(member)) {
			hlink = new CT_Color();
			tmp = hlink;
		} else if ("folHlink".equals(member)) {
			folHlink = new CT_Color();
			tmp = folHlink;
		} else if ("extLst".equals(member)) {
			extLst = new CT_OfficeArtExtensionList();
			tmp = extLst;
		} else {
			// Any other child name throws a RuntimeException naming it.
			throw new RuntimeException("Element 'CT_ColorScheme' sholdn't have child element '" + member + "'!");
		}
		return tmp;
	}
}
