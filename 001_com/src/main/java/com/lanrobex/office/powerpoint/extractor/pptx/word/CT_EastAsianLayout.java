/*
 * Holds the attributes of an East Asian layout element read from WordprocessingML: a numeric id
 * and four string settings, each looked up by namespace URI and local name. An absent attribute
 * leaves its field null. The element takes no children, so any child name is refused with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EastAsianLayout extends ElementRecord {
    public BigInteger id;
    public String combine;
    public String combineBrackets;
    public String vert;
    public String vertCompress;
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // SAX Attributes.getValue returns null when the namespaced attribute is missing, so each
        // field is set only when its attribute is present.
        String id = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
        if(id != null)
            this.id = BigInteger.valueOf(Long.parseLong(id));
        String combine = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "combine");
        if(combine != null)
            this.combine = new String(combine);
        String combineBrackets = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "combineBrackets");
        if(combineBrackets != null)
            this.combineBrackets = new String(combineBrackets);
        String vert = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vert");
        if(vert != null)
            this.vert = new String(vert);
        String vertCompress = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vertCompress");
        if(vertCompress != null)
            this.vertCompress = new String(vertCompress);
    }
    
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
    	throw new RuntimeException("Element 'CT_EastAsianLayout' sholdn't have child element '"+localName+"'!"); 
    }
}
