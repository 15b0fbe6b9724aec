/*
 * Gathers table styles: the def attribute is kept as a string, and each tblStyle child is appended
 * as a new CT_TableStyle in document order. Other children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableStyleList extends ElementRecord {

	public String def;
	public List<CT_TableStyle> tblStyle = new ArrayList<CT_TableStyle>();
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmp = attributes.getValue("def");
		// If def is absent, the null value makes new String throw NullPointerException.
		this.def = new String(tmp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		if("tblStyle".equals(qname)){
			CT_TableStyle tmp = new CT_TableStyle();
			this.tblStyle.add(tmp);
			return tmp;
		}else{
			throw new RuntimeException("Element 'CT_TableStyleList' sholdn't have child element '"+qname+"'!");
		}
	}

}
