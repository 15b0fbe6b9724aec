/*
 * Stores the val attribute of a bar-direction element as a string and keeps "col" when the
 * attribute is missing; a child element of any name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BarDir extends ElementRecord {

    public String val = "col";

    public CT_BarDir() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
        // Reads only a val attribute with no namespace URI.
        String tempStr = attr.getValue("", "val");
        if (tempStr != null) {
            val = new String(tempStr);
        }
    }

    public ElementRecord getHandlerWithSetMember(String name) {
        throw new RuntimeException("Element 'CT_BarDir' sholdn't have child element '" + name + "'!");
    }
}
