/*
 * Groups a category's name, held as a CT_String, and its gallery record; both are single-valued
 * fields set when the matching child starts.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocPartCategory extends ElementRecord {
	public CT_String name;
	public CT_DocPartGallery gallery;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		ElementRecord res = null;
		if ("name".equals(childElementName)) {
			name = new CT_String();
			res = name;
		} else if ("gallery".equals(childElementName)) {
			gallery = new CT_DocPartGallery();
			res = gallery;
		} else {
			throw new RuntimeException("Element 'CT_DocPartCategory' sholdn't have child element '" + childElementName +"'!");
		}
		return res;
	}
}
