/*
 * Reads the single required rad attribute of a soft-edge effect as a long and rejects every child
 * element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SoftEdgesEffect extends ElementRecord {
    public long rad;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // A missing rad makes Long.parseLong(null) throw NumberFormatException.
        rad = Long.parseLong(attributes.getValue("rad"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException(
                "Element 'CT_SoftEdgesEffect' sholdn't have child element '"
                        + localName + "'!");
    }

}
