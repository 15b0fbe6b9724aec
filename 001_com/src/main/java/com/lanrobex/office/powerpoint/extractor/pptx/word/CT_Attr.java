/*
 * Stores a custom attribute as a namespace, name and value triple read from the element's
 * attributes; no children are allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Attr extends ElementRecord {
    public String uri;
    public String name;
    public String val;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String tmp;
        // uri is optional and stays null when missing.
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri");
        if (tmp != null) {
            uri = new String(tmp);
        }
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
        // name and val are required: when either is absent, new String(null) throws
        // NullPointerException. Because name is read first, a missing name is reported before val
        // is checked.
        name = new String(tmp);
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        val = new String(tmp);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        throw new RuntimeException("Element 'CT_Attr' sholdn't have child element '" + name + "'!");
    }

}
