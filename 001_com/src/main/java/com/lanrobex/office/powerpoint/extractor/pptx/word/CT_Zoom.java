/*
 * Reads a zoom element's optional val text and its percent number, and rejects any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Zoom extends ElementRecord {

    public String val;
    public BigInteger percent;

    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        throw new RuntimeException("Element 'CT_Zoom' sholdn't have child element '" + memberName + "'!");

    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        String valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if (valStr != null) {
            this.val = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "percent");
        // percent has no null check: Long.parseLong(null) throws NumberFormatException, so an
        // element without it fails after val has already been stored. "150" becomes BigInteger
        // 150.
        this.percent = BigInteger.valueOf(Long.parseLong(valStr));

    }

}
