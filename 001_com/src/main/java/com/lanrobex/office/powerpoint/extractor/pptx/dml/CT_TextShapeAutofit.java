/*
 * Handles an element that has nothing to store: setAttributes ignores its input, and any child
 * element makes getHandlerWithSetMember throw a RuntimeException naming that child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextShapeAutofit extends ElementRecord {
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TextShapeAutofit' sholdn't have child element '" + localName + "'!");
    }
}
