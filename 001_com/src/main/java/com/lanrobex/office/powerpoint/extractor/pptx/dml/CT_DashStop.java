/*
 * Reads one dash stop whose two integer attributes d and sp are both parsed on arrival; it accepts
 * no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DashStop extends ElementRecord {
	/** Required property*/
	public int d;
	/** Required property*/
	public int sp;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		this.d=Integer.parseInt(attributes.getValue("d"));
		this.sp=Integer.parseInt(attributes.getValue("sp"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_DashStop' sholdn't have child element '"+name+"'!");
	}
}
