/*
 * Record holding one text value, unnamed, taken from the single attribute lookup in setAttributes.
 * Children are rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_StringType extends ElementRecord {

    public String unnamed;

    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        throw new RuntimeException("Element 'ST_StringType' sholdn't have child element '" + memberName + "'!");

    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        // The lookup uses a fixed namespace and local name. When no attribute matches, getValue
        // returns null and the String constructor throws NullPointerException.
        String valStr = attrs.getValue("", "");
        this.unnamed = new String(valStr);

    }

}
