/*
 * Collects a text run from its two child elements: rPr becomes a CT_TextCharacterProperties and t
 * a stringType, each stored in its field and returned for that child. The run reads no attributes
 * of its own.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RegularTextRun extends ElementRecord {
	public CT_TextCharacterProperties rPr;
	public stringType t;

	public CT_RegularTextRun() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}
	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		ElementRecord ret = null;
		if ("rPr".equals(qName)) {

			rPr = new CT_TextCharacterProperties();
			ret = rPr;

		} else if ("t".equals(qName)) {

			t = new stringType();
			ret = t;

		} else {
			throw new RuntimeException("Element 'CT_RegularTextRun' sholdn't have child element '" + qName + "'!");
		}
		return ret;
	}

}
