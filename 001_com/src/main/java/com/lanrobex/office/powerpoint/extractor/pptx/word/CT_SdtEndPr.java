/*
 * Gathers the run-property children of a content control's end properties into a list, reading no
 * attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtEndPr extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Every rPr child appends a new CT_RPr, so the list holds them in document order and stays
		// empty when there are none; any other child throws.
		if ("rPr".equals(localName)) {
			CT_RPr tmp = new CT_RPr();
			rPr.add(tmp);
			return tmp;
		} else {
			throw new RuntimeException("Element 'CT_SdtEndPr' sholdn't have child element '" + localName + "'!");
		}
	}

	public List<CT_RPr> rPr = new ArrayList<CT_RPr>();

}
