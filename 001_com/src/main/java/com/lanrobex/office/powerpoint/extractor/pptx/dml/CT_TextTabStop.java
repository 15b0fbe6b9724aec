/*
 * Keeps one tab stop's pos as an int and its algn as raw text, both optional, and throws a
 * RuntimeException on any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextTabStop extends ElementRecord {
    public int pos;

    public String algn;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // pos stays 0 and algn stays null when their attributes are absent, so a pos of zero
        // cannot be told apart from a missing one.
        String value = attributes.getValue("pos");
        if (value != null) {
            this.pos = Integer.parseInt(value);
        }
        value = attributes.getValue("algn");
        if (value != null) {
            algn = new String(value);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TextTabStop' sholdn't have child element '" + localName + "'!");
    }
}
