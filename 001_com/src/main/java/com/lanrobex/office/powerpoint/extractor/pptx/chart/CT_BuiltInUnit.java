/*
 * Stores the val attribute of a built-in unit element as text, with "thousands" as the default;
 * the element accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BuiltInUnit extends ElementRecord {

    public String val = "thousands";

    public CT_BuiltInUnit() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
        String tempStr = attr.getValue("", "val");
        // Only a val attribute without a namespace URI is read, and its text is kept without any
        // check.
        if (tempStr != null) {
            val = new String(tempStr);
        }
    }

    public ElementRecord getHandlerWithSetMember(String name) {
        throw new RuntimeException("Element 'CT_BuiltInUnit' sholdn't have child element '" + name + "'!");
    }
}
