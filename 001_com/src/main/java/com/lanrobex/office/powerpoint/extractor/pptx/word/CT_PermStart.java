/*
 * Reads the attributes of a permission range start: a required string id, the optional strings
 * displacedByCustomXml, edGrp and ed, and the optional numeric column bounds colFirst and colLast.
 * Any child element throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PermStart extends ElementRecord {
    public String id;

    public String displacedByCustomXml;

    public String edGrp;

    public String ed;

    public BigInteger colFirst;

    public BigInteger colLast;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

        String s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
        // Required: a missing id throws NullPointerException here before any optional attribute is
        // read, leaving those fields null.
        this.id = new String(s);

        s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
        if (s != null) {
            this.displacedByCustomXml = new String(s);
        }

        s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "edGrp");
        if (s != null) {
            this.edGrp = new String(s);
        }

        s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ed");
        if (s != null) {
            this.ed = new String(s);
        }

        s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst");
        if (s != null) {
            // Column bounds pass through Long.parseLong, so "0" becomes BigInteger 0 and "3"
            // becomes 3. Text, or a value beyond the long range, throws NumberFormatException, and
            // an absent attribute leaves the field null.
            this.colFirst = java.math.BigInteger.valueOf(Long.parseLong(s));
        }

        s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast");
        if (s != null) {
            this.colLast = java.math.BigInteger.valueOf(Long.parseLong(s));
        }

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String tagName) {
        throw new RuntimeException("Element 'CT_PermStart' sholdn't have child element '" + tagName + "'!");
    }

    public CT_PermStart() {
    }

}
