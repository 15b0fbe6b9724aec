/*
 * Wraps the default run properties. It ignores attributes and accepts only an rPr child, which it
 * parses into the same CT_RPr record a run uses.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RPrDefault extends ElementRecord {
	public CT_RPr rPr;
	public CT_RPrDefault(){
		 
	}
	
	public void setAttributes(Attributes attributes) throws SAXException{
		 
	}
	
 
	public ElementRecord getHandlerWithSetMember(String name) {
		if("rPr".equals(name)) {
			rPr	= new CT_RPr();
			return rPr;
		}
		throw new RuntimeException("Element 'CT_RPrDefault' sholdn't have child element '"+name+"'!");
	}
}
