/*
 * Keeps the val attribute of a pitch element as a raw string, with no check against allowed
 * values; child elements are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Pitch extends ElementRecord {
    public String val;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

        String s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // val is required: when it is absent, the String constructor throws NullPointerException.
        this.val = new String(s);

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String tagName) {
        throw new RuntimeException("Element 'CT_Pitch' sholdn't have child element '" + tagName + "'!");
    }

    public CT_Pitch() {
    }

}
