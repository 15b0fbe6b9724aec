/*
 * Builds the record for a row-level content control from its properties, end properties and
 * content, with the content parsed as a CT_SdtContentRow.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtRow extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Each of the three children is a single field, so a repeated child replaces the earlier
		// record and a missing one leaves its field null.
		if ("sdtPr".equals(localName)) {
			sdtPr = new CT_SdtPr();
			return sdtPr;
		} else if ("sdtEndPr".equals(localName)) {
			sdtEndPr = new CT_SdtEndPr();
			return sdtEndPr;
		} else if ("sdtContent".equals(localName)) {
			sdtContent = new CT_SdtContentRow();
			return sdtContent;
		} else {
			throw new RuntimeException("Element 'CT_SdtRow' sholdn't have child element '"
					+ localName + "'!");
		}
	}

	public CT_SdtPr sdtPr;
	public CT_SdtEndPr sdtEndPr;
	public CT_SdtContentRow sdtContent;
}
