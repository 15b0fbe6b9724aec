/*
 * Holds one spacing value given as either a spcPct or an spcPts child. Each is created, stored and
 * returned as the handler when its element appears, and any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextSpacing extends ElementRecord {
    public CT_TextSpacingPercent spcPct;
    public CT_TextSpacingPoint spcPts;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord result;

        // Neither branch clears the other field, so both fields end up set if both children
        // appear, and a repeated child replaces its earlier record.
        if ("spcPct".equals(localName)) {
            spcPct = new CT_TextSpacingPercent();
            result = spcPct;
        } else if ("spcPts".equals(localName)) {
            spcPts = new CT_TextSpacingPoint();
            result = spcPts;
        } else {
            throw new RuntimeException("Element 'CT_TextSpacing' sholdn't have child element '" + localName + "'!");
        }
        return result;
    }
}
