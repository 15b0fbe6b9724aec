/*
 * Stands for an element that keeps no data: setAttributes does nothing, and any child element ends
 * in a RuntimeException carrying the child's name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextUnderlineLineFollowText extends ElementRecord {
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TextUnderlineLineFollowText' sholdn't have child element '" + localName + "'!");
    }
}
