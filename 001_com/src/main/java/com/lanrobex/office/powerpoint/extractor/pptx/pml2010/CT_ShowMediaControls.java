/*
 * Reads one required boolean val attribute and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShowMediaControls extends ElementRecord {
    // Attributes
    public boolean val;

    public CT_ShowMediaControls() {

    }

    @Override
    public void setAttributes(Attributes atts) throws SAXException {
        String value;
        value = atts.getValue("", "val");
        // No null check is needed here: an absent val gives false, since parseBoolean(null) is
        // false and "1".equals(null) is false, while "1" or "TRUE" give true.
        val = Boolean.parseBoolean(value) || "1".equals(value);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'CT_ShowMediaControls' sholdn't have child element '"+ localName +"'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null ,localName);
    }
}
