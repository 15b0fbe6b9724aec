/*
 * Reads the radius and grow attributes of a blur effect over constructor defaults of 0 and true;
 * it has no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BlurEffect extends ElementRecord {
    public long rad;    // default 0
    public boolean grow;    // default true

    public CT_BlurEffect() {
        rad = 0;
        grow = true;
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        String valStr;

        valStr = attrs.getValue("rad");
        if(valStr != null) {
            rad = Long.parseLong(valStr);
        }
        valStr = attrs.getValue("grow");
        if (valStr != null) {
            // grow becomes true for "true" or "1"; any other present value, such as "0", turns the
            // default true into false.
            grow = Boolean.parseBoolean(valStr) || "1".equals(valStr);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        throw new RuntimeException("Element 'CT_BlurEffect' sholdn't have child element '" + qName + "'!");
    }
}
