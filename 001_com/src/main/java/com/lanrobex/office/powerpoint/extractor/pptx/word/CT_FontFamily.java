/*
 * Stores the required val attribute of a font family element and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FontFamily  extends ElementRecord{
    public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val");
        // A missing val makes new String(null) throw NullPointerException rather than leaving the
        // field null.
        this.val = new String(val);
	}

	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
    	throw new RuntimeException("Element 'CT_FontFamily' sholdn't have child element '"+localName+"'!"); 
	}
}
