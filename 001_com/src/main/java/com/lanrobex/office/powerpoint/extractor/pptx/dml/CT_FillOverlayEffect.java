/*
 * Uses the same six-way fill dispatch as the plain fill effect, plus a required blend attribute.
 * Each recognized child gets a fresh record, which is stored in its own field and returned; an
 * unknown child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FillOverlayEffect extends ElementRecord {
	public String blend;

	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		strValue = attrs.getValue("blend");
		// blend has no default: if the attribute is missing, getValue yields null and the String
		// copy throws NullPointerException, which ends parsing of this element.
		blend = new String(strValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Reusing a child name overwrites that field, so only the last occurrence is kept.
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
			throw new RuntimeException("Element 'CT_FillOverlayEffect' sholdn't have child element '" + localName + "'!");
		}

		return ret;
	}
}
