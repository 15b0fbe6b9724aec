/*
 * Reads the required val attribute as an int and allows no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextSpacingPercent extends ElementRecord {
    public int val;
    
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // val has no default. A missing attribute passes null to Integer.parseInt, which throws
        // NumberFormatException, and so does any non-integer text.
        this.val = Integer.parseInt(attributes.getValue("val"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TextSpacingPercent' sholdn't have child element '" + localName + "'!");
    }
}
