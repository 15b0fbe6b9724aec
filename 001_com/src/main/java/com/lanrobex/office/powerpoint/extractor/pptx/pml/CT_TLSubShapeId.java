/*
 * Stores the required spid attribute of a sub-shape reference and rejects every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 子形状 ID。
 */
public class CT_TLSubShapeId extends ElementRecord {
    /**
     * 形状ID
     */
    public String spid;

    public CT_TLSubShapeId() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = attributes.getValue("spid");
        // A missing spid throws NullPointerException from new String(null).
        this.spid = new String(temp);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TLSubShapeId' sholdn't have child element '" + localName + "'!");
    }
}
