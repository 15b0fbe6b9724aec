/*
 * Holds the pattern and dir attributes of a shred transition; each starts at its default ("strip",
 * "in") and is replaced only when the attribute appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShredTransition extends ElementRecord {
    // Attributes
    public String pattern;
    public String dir;

    public CT_ShredTransition() {
        this.pattern = "strip";
        this.dir = "in";

    }

    @Override
    public void setAttributes(Attributes atts) throws SAXException {
        String value;
        // Any non-null text is kept as it is, so an empty attribute replaces the default with an
        // empty string.
        value = atts.getValue("", "pattern"); if (value != null) {
            pattern = new String(value);
        }
        value = atts.getValue("", "dir"); if (value != null) {
            dir = new String(value);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'CT_ShredTransition' sholdn't have child element '"+ localName +"'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null ,localName);
    }
}
