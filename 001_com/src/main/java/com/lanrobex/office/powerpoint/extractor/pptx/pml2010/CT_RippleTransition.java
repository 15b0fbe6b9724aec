/*
 * Holds the single dir attribute of a ripple transition, which starts at "center" and is replaced
 * only when the attribute is present; any child element makes getHandlerWithSetMember throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RippleTransition extends ElementRecord {
    // Attributes
    public String dir;

    public CT_RippleTransition() {
        this.dir = "center";

    }

    @Override
    public void setAttributes(Attributes atts) throws SAXException {
        String value;
        value = atts.getValue("", "dir"); if (value != null) {
            dir = new String(value);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'CT_RippleTransition' sholdn't have child element '"+ localName +"'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        // Delegates with a null URI, so namespace matching is left to the two-argument overload.
        return getHandlerWithSetMember(null ,localName);
    }
}
