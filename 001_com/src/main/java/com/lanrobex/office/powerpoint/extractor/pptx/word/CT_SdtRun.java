/*
 * Builds the record for a run-level content control from its properties, end properties and
 * content, with the content parsed as a CT_SdtContentRun.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtRun extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// These are single fields: a second sdtPr, sdtEndPr or sdtContent replaces the first, and
		// an absent child leaves its field null. Any other name throws.
		if ("sdtPr".equals(localName)) {
			sdtPr = new CT_SdtPr();
			return sdtPr;
		} else if ("sdtEndPr".equals(localName)) {
			sdtEndPr = new CT_SdtEndPr();
			return sdtEndPr;
		} else if ("sdtContent".equals(localName)) {
			sdtContent = new CT_SdtContentRun();
			return sdtContent;
		} else {
			throw new RuntimeException("Element 'CT_SdtRun' sholdn't have child element '"
					+ localName + "'!");
		}
	}

	public CT_SdtPr sdtPr;
	public CT_SdtEndPr sdtEndPr;
	public CT_SdtContentRun sdtContent;
}
