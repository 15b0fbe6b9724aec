/*
 * Stores the val attribute of a bar-grouping element and falls back to "clustered" when it is
 * absent; the element takes no children, and any child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BarGrouping extends ElementRecord {

    public String val = "clustered";

    public CT_BarGrouping() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
        String tempStr = attr.getValue("", "val");
        // The value is kept as given, without checking it against a set of allowed words.
        if (tempStr != null) {
            val = new String(tempStr);
        }
    }

    public ElementRecord getHandlerWithSetMember(String name) {
        throw new RuntimeException("Element 'CT_BarGrouping' sholdn't have child element '" + name + "'!");
    }
}
