/*
 * Reads the optional hue and amt attributes as ints, both defaulting to 0, and throws a
 * RuntimeException on any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TintEffect extends ElementRecord {
    public int hue = 0;
    public int amt = 0;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // Each attribute is parsed on its own, so if only amt is present, hue stays 0. Non-integer
        // text throws NumberFormatException.
        String strValue = attributes.getValue("hue");
        if (strValue != null) {
            this.hue = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("amt");
        if (strValue != null) {
            this.amt = Integer.parseInt(strValue);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TintEffect' sholdn't have child element '" + localName + "'!");
    }
}
