/*
 * Collects custom color entries: every custClr child yields a new CT_CustomColor appended to
 * custClr in arrival order, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomColorList extends ElementRecord {
	/** CT_CustomColor*/
	public List<CT_CustomColor> custClr = new ArrayList<CT_CustomColor>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("custClr".equals(name)){
			CT_CustomColor tmp=new CT_CustomColor();
			custClr.add(tmp);
			ret=tmp;
		}else{
			throw new RuntimeException("Element 'CT_CustomColorList' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}
}
