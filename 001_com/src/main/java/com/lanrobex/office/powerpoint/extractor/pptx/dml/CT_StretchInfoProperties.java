/*
 * Records the single fillRect child of its element as a CT_RelativeRect. No attributes are read,
 * and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_StretchInfoProperties extends ElementRecord {
    public CT_RelativeRect fillRect;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String elementName) {
        if ("fillRect".equals(elementName)) {
            // A repeated fillRect replaces the earlier record instead of adding a second one.
            fillRect = new CT_RelativeRect();
            return fillRect;
        }
        throw new RuntimeException("Element 'CT_StretchInfoProperties' sholdn't have child element '"
                + elementName + "'!");
    }
}
