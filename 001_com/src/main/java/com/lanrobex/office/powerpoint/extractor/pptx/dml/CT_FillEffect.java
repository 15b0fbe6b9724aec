/*
 * Records which fill an element holds. setAttributes reads nothing, and getHandlerWithSetMember
 * maps each of six child names to a new fill record, stores it in the field of that name and
 * returns it, so the same object is reachable from both. Any other child name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FillEffect extends ElementRecord {

	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// A repeated child of the same name replaces the earlier record. Different fill children
		// each set their own field, so several fields can be non-null at once.
		ElementRecord ret = null;
		if ("noFill".equals(localName)) {
			noFill = new CT_NoFillProperties();
			ret = noFill;
		} else if ("solidFill".equals(localName)) {
			solidFill = new CT_SolidColorFillProperties();
			ret = solidFill;
		} else if ("gradFill".equals(localName)) {
			gradFill = new CT_GradientFillProperties();
			ret = gradFill;
		} else if ("blipFill".equals(localName)) {
			blipFill = new CT_BlipFillProperties();
			ret = blipFill;
		} else if ("pattFill".equals(localName)) {
			pattFill = new CT_PatternFillProperties();
			ret = pattFill;
		} else if ("grpFill".equals(localName)) {
			grpFill = new CT_GroupFillProperties();
			ret = grpFill;
		} else {
			throw new RuntimeException("Element 'CT_FillEffect' sholdn't have child element '" + localName + "'!");
		}

		return ret;
	}
}
