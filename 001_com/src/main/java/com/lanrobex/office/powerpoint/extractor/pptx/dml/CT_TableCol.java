/*
 * Holds one grid column of a table, built from SAX events: the w attribute is read into a long,
 * and an extension list is the only child element it accepts.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableCol extends ElementRecord {

	public long w;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Without a w attribute, parseLong receives null and throws NumberFormatException.
		this.w = Long.parseLong(attributes.getValue("w"));
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		if("extLst".equals(qname)){
			this.extLst = new CT_OfficeArtExtensionList();
			return this.extLst;
		}else{
			throw new RuntimeException("Element 'CT_TableCol' sholdn't have child element '"+qname+"'!");
		}
	}

}
