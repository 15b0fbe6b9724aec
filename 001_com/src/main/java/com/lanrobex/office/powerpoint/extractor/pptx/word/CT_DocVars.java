/*
 * Collects each docVar child into a list created empty in the constructor, in document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocVars extends ElementRecord {
	public List<CT_DocVar> docVar;
	
	public CT_DocVars() {
		docVar = new ArrayList<CT_DocVar>();
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		ElementRecord res = null;
		if ("docVar".equals(childElementName)) {
			CT_DocVar tmp = new CT_DocVar();
			docVar.add(tmp);
			res = tmp;
		} else {
			throw new RuntimeException("Element 'CT_DocVars' sholdn't have child element '" + childElementName +"'!");
		}
		return res;
	}
}
