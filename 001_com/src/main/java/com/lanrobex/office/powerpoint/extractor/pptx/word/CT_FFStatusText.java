/*
 * Stores the optional type and val attributes of a form-field status text element, in the same way
 * as the help text record. Any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFStatusText extends ElementRecord {
    public String type;
    public String val;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // getValue returns null for an absent attribute, and in that case the matching field is
        // left null.
        String type = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
        if(type != null)
            this.type = new String(type);
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if(val != null)
            this.val = new String(val);
    }
    
    
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
    	throw new RuntimeException("Element 'CT_FFStatusText' sholdn't have child element '"+localName+"'!"); 
    }
}
