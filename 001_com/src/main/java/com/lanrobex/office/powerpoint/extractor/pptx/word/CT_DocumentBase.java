/*
 * Holds only a background record; setAttributes reads nothing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocumentBase extends ElementRecord {
	public CT_Background background;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		if ("background".equals(childElementName)) {
			background = new CT_Background();
			return background;
		} else {
			throw new RuntimeException("Element 'CT_DocumentBase' sholdn't have child element '" + childElementName +"'!");
		}
	}
}
