/*
 * Collects each docPart child into a list built empty in the constructor, returning each new
 * record so the parser can fill it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocParts extends ElementRecord {
	public List<CT_DocPart> docPart;
	
	public CT_DocParts() {
		docPart = new ArrayList<CT_DocPart>();
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		ElementRecord res = null;
		if ("docPart".equals(childElementName)) {
			CT_DocPart tmp = new CT_DocPart();
			docPart.add(tmp);
			res = tmp;
		} else {
			throw new RuntimeException("Element 'CT_DocParts' sholdn't have child element '" + childElementName +"'!");
		}
		return res;
	}
}
