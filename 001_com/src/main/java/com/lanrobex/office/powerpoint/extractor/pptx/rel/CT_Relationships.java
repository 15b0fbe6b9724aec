/*
 * Gathers the Relationship children of a relationships root into one list, in the order they
 * appear; the root's own attributes are not kept.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.rel;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Relationships extends ElementRecord {
    public List<CT_Relationship> Relationship;

    public CT_Relationships() {
        // Created here so the list is empty rather than null when the element has no children.
        Relationship = new ArrayList<CT_Relationship>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        ElementRecord record;
        // A fresh record is appended before it is returned, so the object the caller fills is
        // already in the list. Any other child name throws.
        if ("Relationship".equals(name)) {
            CT_Relationship tmp = new CT_Relationship();
            Relationship.add(tmp);
            record = tmp;
        } else {
            throw new RuntimeException("Element 'CT_Relationships' sholdn't have child element '" + name + "'!");
        }
        return record;
    }

}
