/*
 * Records a single ref attribute and accepts no children, throwing a RuntimeException for any
 * child element name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EffectReference extends ElementRecord {
	public String ref;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String temp;
		temp=attributes.getValue("ref");
		if(temp!=null)
			this.ref=new String(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_EffectReference' sholdn't have child element '"+name+"'!");
	}
}
