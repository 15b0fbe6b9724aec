/*
 * Holds the fontScale and lnSpcReduction attributes of an element as ints and rejects any child
 * element by throwing a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextNormalAutofit extends ElementRecord {
    /**
     * Stays 100000 unless the attribute is present. Text that is not a decimal integer makes
     * Integer.parseInt throw NumberFormatException out of setAttributes.
     */
    public int fontScale = 100000;
    public int lnSpcReduction = 0;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String strValue = attributes.getValue("fontScale");
        if (strValue != null) {
            this.fontScale = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("lnSpcReduction");
        if (strValue != null) {
            this.lnSpcReduction = Integer.parseInt(strValue);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TextNormalAutofit' sholdn't have child element '" + localName + "'!");
    }
}
