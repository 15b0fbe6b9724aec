/*
 * Records one relationship element as plain strings taken from its attributes; it accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.rel;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Relationship extends ElementRecord {
    public String TargetMode;
    public String Target;
    public String Type;
    public String Id;
    public String unnamed;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String tmp;
        // These lookups use the qualified name with no namespace URI, unlike the namespaced
        // lookups in the word records. TargetMode is optional and stays null when the attribute is
        // absent.
        tmp = attributes.getValue("TargetMode");
        if (tmp != null) {
            TargetMode = new String(tmp);
        }
        tmp = attributes.getValue("Target");
        // Target, Type and Id are required: a missing one makes getValue return null, and new
        // String(null) throws NullPointerException, which ends the parse.
        Target = new String(tmp);
        tmp = attributes.getValue("Type");
        Type = new String(tmp);
        tmp = attributes.getValue("Id");
        Id = new String(tmp);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        // Any child element is rejected with an unchecked exception naming it.
        throw new RuntimeException("Element 'CT_Relationship' sholdn't have child element '" + name + "'!");
    }

}
