/*
 * Holds the paper source element's two optional numeric attributes, first and other, read from the
 * WordprocessingML namespace; the element accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PaperSource extends ElementRecord {
    public BigInteger first;

    public BigInteger other;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "first");
        if (s != null) {
            // Parsed through long, so "7" becomes BigInteger 7, while a non-numeric value or one
            // beyond the long range throws NumberFormatException; an absent attribute leaves the
            // field null.
            this.first = java.math.BigInteger.valueOf(Long.parseLong(s));
        }

        s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "other");
        if (s != null) {
            this.other = java.math.BigInteger.valueOf(Long.parseLong(s));
        }

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String tagName) {
        throw new RuntimeException("Element 'CT_PaperSource' sholdn't have child element '" + tagName + "'!");
    }

    public CT_PaperSource() {
    }
}
