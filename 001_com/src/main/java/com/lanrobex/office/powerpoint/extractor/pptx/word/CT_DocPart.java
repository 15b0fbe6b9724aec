/*
 * Represents one document part: getHandlerWithSetMember builds its properties record or its body,
 * reusing the CT_Body type for docPartBody, and rejects any other child by throwing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocPart extends ElementRecord {
	public CT_DocPartPr docPartPr;
	public CT_Body docPartBody;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		ElementRecord res = null;
		if ("docPartPr".equals(childElementName)) {
			docPartPr = new CT_DocPartPr();
			res = docPartPr;
		} else if ("docPartBody".equals(childElementName)) {
			docPartBody = new CT_Body();
			res = docPartBody;
		} else {
			throw new RuntimeException("Element 'CT_DocPart' sholdn't have child element '" + childElementName +"'!");
		}
		return res;
	}
}
