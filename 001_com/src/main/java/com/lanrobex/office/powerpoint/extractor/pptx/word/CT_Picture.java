/*
 * Parses a picture element that may hold a movie child and a control child, each stored in its own
 * field; attributes are ignored and any other child tag throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Picture extends ElementRecord {
    public CT_Rel movie;

    public CT_Control control;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String tagName) {
        ElementRecord record = null;
        // A repeated movie or control child replaces the earlier record.
        if ("movie".equals(tagName)) {
            movie = new CT_Rel();
            record = movie;

        }
        else if ("control".equals(tagName)) {
            control = new CT_Control();
            record = control;

        }
        else {
            throw new RuntimeException("Element 'CT_Picture' sholdn't have child element '" + tagName + "'!");
        }
        return record;
    }

    public CT_Picture() {
    }

}
