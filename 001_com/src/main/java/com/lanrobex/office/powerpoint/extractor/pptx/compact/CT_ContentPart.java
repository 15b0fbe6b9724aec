/*
 * Record for a content part reference: it keeps the relationship id, an optional bwMode, and the
 * non-visual properties and transform children. Child elements are matched by both name and
 * namespace; unmatched children get an UnknowElementRecord that is not stored. A repeated
 * nvContentPartPr or xfrm replaces the earlier record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.compact;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;
import com.lanrobex.office.powerpoint.extractor.pptx.pml2010.CT_ContentPartNonVisual;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ContentPart extends ElementRecord {

	public String id;
	public String bwMode;
	public CT_ContentPartNonVisual nvContentPartPr;
	public CT_Transform2D xfrm;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String attrValue;
		// bwMode is looked up first in its namespaced form and, if absent there, as an unqualified
		// attribute, so either spelling fills the field.
		attrValue = attr.getValue("http://schemas.microsoft.com/office/powerpoint/2010/main", "bwMode");
		if (attrValue == null) {
			attrValue = attr.getValue("", "bwMode");
		}
		// The optional bwMode stays null when absent; the id attribute is required here: a missing
		// id gives a NullPointerException.
		this.bwMode = attrValue == null ? null : new String(attrValue);
		attrValue = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.id = new String(attrValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Name-only calls forward a null namespace to the two-argument form, where both known
		// children also need a namespace match.
		return this.getHandlerWithSetMember(null, name);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		ElementRecord ret;
		if ("nvContentPartPr".equals(name)
				&& uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
			nvContentPartPr = new CT_ContentPartNonVisual();
			ret = nvContentPartPr;
		}
		else if ("xfrm".equals(name)
				&& uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
			xfrm = new CT_Transform2D();
			ret = xfrm;
		}
		else {
			ret = new UnknowElementRecord();
		}
		return ret;
	}
}
