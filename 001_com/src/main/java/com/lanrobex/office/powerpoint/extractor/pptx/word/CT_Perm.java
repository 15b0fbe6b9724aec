/*
 * Holds a permission marker's attributes: a required string id and an optional
 * displacedByCustomXml value. Any child element is rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Perm extends ElementRecord {
    public String id;

    public String displacedByCustomXml;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

        String s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
        // id is read without a null check, so an element lacking it throws NullPointerException
        // from the String constructor.
        this.id = new String(s);

        s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
        if (s != null) {
            this.displacedByCustomXml = new String(s);
        }

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String tagName) {
        throw new RuntimeException("Element 'CT_Perm' sholdn't have child element '" + tagName + "'!");
    }

    public CT_Perm() {
    }

}
