/*
 * Holds the optional all attribute plus a list of type children, appended in document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocPartTypes extends ElementRecord {
	public String all;
	public List<CT_DocPartType> type;
	
	public CT_DocPartTypes() {
		// Created here so the list exists, and is empty, even when the element has no type
		// children.
		type = new ArrayList<CT_DocPartType>();
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// all stays null when the attribute is absent.
		String temp;
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "all");
		if(temp != null) {
			all = new String(temp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		ElementRecord res = null;
		if ("type".equals(childElementName)) {
			CT_DocPartType tmp = new CT_DocPartType();
			type.add(tmp);
			res = tmp;
		} else {
			throw new RuntimeException("Element 'CT_DocPartTypes' sholdn't have child element '" + childElementName +"'!");
		}
		return res;
	}
}
