/*
 * Keeps the required val attribute of a form-field text type element and rejects any child
 * element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFTextType  extends ElementRecord{
    public String val;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // If val is missing, new String(null) throws NullPointerException here instead of leaving
        // the field null.
        this.val = new String(val);
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
    	throw new RuntimeException("Element 'CT_FFTextType' sholdn't have child element '"+localName+"'!"); 
	}

	
}
