/*
 * Record for a color mapping override with two possible children: masterClrMapping as an empty
 * element record, or overrideClrMapping parsed as a full CT_ColorMapping.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorMappingOverride extends ElementRecord {
	public CT_EmptyElement masterClrMapping;
	public CT_ColorMapping overrideClrMapping;

	public CT_ColorMappingOverride() {
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		ElementRecord tmp;

		// Each branch sets only its own field, so which form appeared can be told by which field
		// is non-null.
		if ("masterClrMapping".equals(member)) {
			masterClrMapping = new CT_EmptyElement();
			tmp = masterClrMapping;
		} else if ("overrideClrMapping".equals(member)) {
			overrideClrMapping = new CT_ColorMapping();
			tmp = overrideClrMapping;
		} else {
			throw new RuntimeException("Element 'CT_ColorMappingOverride' sholdn't have child element '" + member + "'!");
		}
		return tmp;
	}
}
