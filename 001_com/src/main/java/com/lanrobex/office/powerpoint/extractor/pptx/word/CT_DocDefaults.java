/*
 * Holds the document-wide default run and paragraph property records parsed from a docDefaults
 * element; setAttributes reads nothing, and getHandlerWithSetMember creates the record that
 * matches each recognised child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocDefaults extends ElementRecord {
	public CT_RPrDefault rPrDefault;
	public CT_PPrDefault pPrDefault;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		ElementRecord res = null;
		if ("rPrDefault".equals(childElementName)) {
			rPrDefault = new CT_RPrDefault();
			res = rPrDefault;
		} else if ("pPrDefault".equals(childElementName)) {
			pPrDefault = new CT_PPrDefault();
			res = pPrDefault;
		} else {
			throw new RuntimeException("Element 'CT_DocDefaults' sholdn't have child element '" + childElementName +"'!");
		}
		return res;
	}
}
