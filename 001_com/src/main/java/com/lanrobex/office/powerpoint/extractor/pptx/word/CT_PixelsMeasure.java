/*
 * Reads the required val attribute of a pixel measure as a BigInteger and accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PixelsMeasure extends ElementRecord {
    public BigInteger val;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

        String s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // Parsed through long, so "96" becomes BigInteger 96, while a missing, non-numeric or
        // out-of-range value throws NumberFormatException.
        this.val = BigInteger.valueOf(Long.parseLong(s));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String tagName) {
        throw new RuntimeException("Element 'CT_PixelsMeasure' sholdn't have child element '" + tagName + "'!");
    }

    public CT_PixelsMeasure() {
    }

}
