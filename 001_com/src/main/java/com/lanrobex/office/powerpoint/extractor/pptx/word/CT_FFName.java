/*
 * Keeps the optional val attribute of a form-field name element and rejects any child with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFName  extends ElementRecord {
    public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // Without a val attribute the field simply stays null; unlike the required-val records, no
        // exception is thrown.
        if(val != null)
            this.val = new String(val);
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
    	throw new RuntimeException("Element 'CT_FFName' sholdn't have child element '"+localName+"'!"); 
	}

	
}
