/*
 * Parses an animation variant element, whose value is given by a child element of one kind:
 * boolean, integer, float, string or color. Each child creates a matching record, stores it in its
 * own field and returns it, so the value's attributes are read there.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimVariant extends ElementRecord {

	/**
	 * The field that is non-null shows which kind of value was given. Nothing here stops several
	 * fields from being set if several children appear.
	 */
	public CT_TLAnimVariantBooleanVal boolVal;
	public CT_TLAnimVariantIntegerVal intVal;
	public CT_TLAnimVariantFloatVal fltVal;
	public CT_TLAnimVariantStringVal strVal;
	public CT_Color clrVal;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		ElementRecord handler = null;
		if ("boolVal".equals(qName)) {
			boolVal = new CT_TLAnimVariantBooleanVal();
			handler = boolVal;
		}
		else if ("intVal".equals(qName)) {
			intVal = new CT_TLAnimVariantIntegerVal();
			handler = intVal;
		}
		else if ("fltVal".equals(qName)) {
			fltVal = new CT_TLAnimVariantFloatVal();
			handler = fltVal;
		}
		else if ("strVal".equals(qName)) {
			strVal = new CT_TLAnimVariantStringVal();
			handler = strVal;
		}
		else if ("clrVal".equals(qName)) {
			// The color value reuses the shared color record type rather than a dedicated variant
			// record.
			clrVal = new CT_Color();
			handler = clrVal;
		}
		else {
			throw new RuntimeException("Element 'CT_TLAnimVariant' sholdn't have child element '" + qName + "'!");
		}
		
		return handler;
	}

}
