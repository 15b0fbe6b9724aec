/*
 * Models a document's root content, an optional background and the body, each created when its
 * child starts and returned to be filled.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Document extends ElementRecord {
	public CT_Background background;
	public CT_Body body;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		ElementRecord res = null;
		if ("background".equals(childElementName)) {
			background = new CT_Background();
			res = background;
		} else if ("body".equals(childElementName)) {
			body = new CT_Body();
			res = body;
		} else {
			throw new RuntimeException("Element 'CT_Document' sholdn't have child element '" + childElementName +"'!");
		}
		return res;
	}
}
