/*
 * Records an arcTo path command, keeping its four attributes as raw text without parsing them.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Path2DArcTo extends ElementRecord {
    public String wR;
    public String hR;
    public String stAng;
    public String swAng;
    
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // All four attributes are required: if one is absent, getValue yields null and new
        // String(null) throws NullPointerException. Fields assigned before that point keep their
        // values.
        wR = new String(attributes.getValue("wR"));
        hR = new String(attributes.getValue("hR"));
        stAng = new String(attributes.getValue("stAng"));
        swAng = new String(attributes.getValue("swAng"));
    }
    
    @Override
    public ElementRecord getHandlerWithSetMember(String elementName){
        throw new RuntimeException("Element 'CT_Path2DArcTo' sholdn't have child element '" + elementName + "'!");
    }
}
