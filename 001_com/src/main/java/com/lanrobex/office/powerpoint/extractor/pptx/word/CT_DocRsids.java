/*
 * Holds a single rsidRoot record and a list of rsid records, each a CT_LongHexNumber; the list is
 * created empty in the constructor.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocRsids extends ElementRecord {
	public CT_LongHexNumber rsidRoot;
	public List<CT_LongHexNumber> rsid;
	
	public CT_DocRsids() {
		rsid = new ArrayList<CT_LongHexNumber>();
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		ElementRecord res = null;
		if ("rsidRoot".equals(childElementName)) {
			rsidRoot = new CT_LongHexNumber();
			res = rsidRoot;
		} else if ("rsid".equals(childElementName)) {
			CT_LongHexNumber tmp = new CT_LongHexNumber();
			rsid.add(tmp);
			res = tmp;
		} else {
			throw new RuntimeException("Element 'CT_DocRsids' sholdn't have child element '" + childElementName +"'!");
		}
		return res;
	}
}
