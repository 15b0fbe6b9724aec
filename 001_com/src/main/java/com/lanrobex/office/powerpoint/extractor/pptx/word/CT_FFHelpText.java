/*
 * Reads the optional type and val attributes of a form-field help text element. It takes no
 * children and throws a RuntimeException if asked for one.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFHelpText extends ElementRecord {
    public String type;
    public String val;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // Both attributes are optional: a missing one yields null from getValue and leaves its
        // field null.
        String type = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
        if(type != null)
            this.type = new String(type);
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if(val != null)
            this.val = new String(val);
    }
    
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
    	throw new RuntimeException("Element 'CT_FFHelpText' sholdn't have child element '"+localName+"'!"); 
    }
}
