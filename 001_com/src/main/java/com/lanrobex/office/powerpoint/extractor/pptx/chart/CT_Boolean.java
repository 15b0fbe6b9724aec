/*
 * Holds a boolean val attribute that defaults to true when the attribute is missing; child
 * elements are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Boolean extends ElementRecord {

    public boolean val = true;

    public CT_Boolean() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
        String tempStr = attr.getValue("", "val");
        if (tempStr != null) {
            // "true" in any letter case, or "1", gives true; anything else, for example "0" or
            // "yes", gives false.
            val = Boolean.parseBoolean(tempStr) || "1".equals(tempStr);
        }
    }

    public ElementRecord getHandlerWithSetMember(String name) {
        throw new RuntimeException("Element 'CT_Boolean' sholdn't have child element '" + name + "'!");
    }
}
