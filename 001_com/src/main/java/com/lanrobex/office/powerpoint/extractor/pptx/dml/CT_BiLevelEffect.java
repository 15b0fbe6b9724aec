/*
 * Reads the required thresh attribute of a bi-level effect; the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BiLevelEffect extends ElementRecord {
    public int thresh;

    public CT_BiLevelEffect() {
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        // No default exists: a missing or non-integer thresh makes parseInt throw
        // NumberFormatException.
        thresh = Integer.parseInt(attrs.getValue("thresh"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        throw new RuntimeException("Element 'CT_BiLevelEffect' sholdn't have child element '" + qName + "'!");
    }
}
