/*
 * Holds an element's text together with its optional xml:lang tag. The element may not have
 * children: any child name makes getHandlerWithSetMember throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SimpleLiteral extends ElementRecord implements BaseType {

	public String lang;
	public String value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'SimpleLiteral' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
		// The lookup is by the XML namespace URI, so an unprefixed lang attribute does not match
		// and lang stays null.
		String tempLang = attributes.getValue("http://www.w3.org/XML/1998/namespace", "lang");
		if (tempLang!=null) {
			this.lang=new String(tempLang);
		}
	}

	/**
	 * Each call overwrites value, so only the last text passed in is kept.
	 */
	@Override
	public void setValue(String value) {
		this.value=value;
	}

}
