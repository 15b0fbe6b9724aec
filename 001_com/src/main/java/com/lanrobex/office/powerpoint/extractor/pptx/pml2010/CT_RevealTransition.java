/*
 * Holds the two attributes of a reveal transition element, read by setAttributes from the
 * empty-namespace attribute set, and rejects any child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RevealTransition extends ElementRecord {
    // Attributes
    public boolean thruBlk;
    public String dir;

    public CT_RevealTransition() {
        // These defaults stay in place when an attribute is absent, because setAttributes only
        // overwrites a field on a non-null value.
        this.thruBlk = false;
        this.dir = "l";

    }

    @Override
    public void setAttributes(Attributes atts) throws SAXException {
        String value;
        value = atts.getValue("", "thruBlk"); if (value != null) {
            // "true" in any letter case or "1" gives true, while "0", "false" or any other text
            // gives false.
            thruBlk = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = atts.getValue("", "dir"); if (value != null) {
            dir = new String(value);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'CT_RevealTransition' sholdn't have child element '"+ localName +"'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null ,localName);
    }
}
