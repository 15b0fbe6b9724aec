/*
 * Reads the script and typeface attribute strings of an element that accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SupplementalFont extends ElementRecord {
    public String script;

    public String typeface;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String val = attributes.getValue("script");
        // Both attributes must be present. new String(null) throws a NullPointerException, so a
        // missing script or typeface stops setAttributes before either field is fully set.
        script = new String(val);
        val = attributes.getValue("typeface");
        typeface = new String(val);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String elementName) {
        throw new RuntimeException("Element 'CT_SupplementalFont' sholdn't have child element '"
                + elementName + "'!");
    }
}
