/*
 * Keeps a numeric scale read from the val attribute, or 100 when the attribute is absent; no child
 * elements are allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BubbleScale extends ElementRecord {

    public long val = 100;

    public CT_BubbleScale() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
        String tempStr = attr.getValue("", "val");
        // Long.parseLong throws NumberFormatException for text such as "50.5" or "50%", and that
        // escapes as an unchecked exception.
        if (tempStr != null)
            val = Long.parseLong(tempStr);
    }

    public ElementRecord getHandlerWithSetMember(String name) {
        throw new RuntimeException("Element 'CT_BubbleScale' sholdn't have child element '" + name + "'!");
    }
}
