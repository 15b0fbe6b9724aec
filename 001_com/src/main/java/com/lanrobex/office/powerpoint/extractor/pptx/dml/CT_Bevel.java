/*
 * Reads the width, height and preset attributes of a bevel element, falling back to constructor
 * defaults; it takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Bevel extends ElementRecord {
    public long w;        // default 76200
    public long h;        // default 76200
    public String prst;   // default="circle"

    /**
     * Defaults are set here so setAttributes only overwrites what is present, e.g. w="50800" with
     * no h gives w 50800 and h 76200.
     */
    public CT_Bevel() {
        w = 76200;
        h = 76200;
        prst = "circle";
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        String valStr;
        valStr = attrs.getValue("w");
        if(valStr != null) {
            w = Long.parseLong(valStr);
        }
        valStr = attrs.getValue("h");
        if (valStr != null) {
            h = Long.parseLong(valStr);
        }
        valStr = attrs.getValue("prst");
        if (valStr != null) {
            // Any text is accepted; prst is not checked against a list of preset names.
            prst = new String(valStr);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        throw new RuntimeException("Element 'CT_Bevel' sholdn't have child element '" + qName + "'!");
    }
}
