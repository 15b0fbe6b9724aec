/*
 * Holds the three optional attributes of one schema entry in a schema library; the element takes
 * no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.schemaLibrary;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Schema extends ElementRecord {
    public String uri;
    public String manifestLocation;
    public String schemaLocation;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String tmp;
        // Each lookup requires the schemaLibrary namespace URI, so an attribute written without
        // that namespace is not found and its field stays null. None of the three is required, so
        // a bare element yields a record with all fields null.
        tmp = attributes.getValue("http://schemas.openxmlformats.org/schemaLibrary/2006/main", "uri");
        if (tmp != null) {
            uri = new String(tmp);
        }
        tmp = attributes.getValue("http://schemas.openxmlformats.org/schemaLibrary/2006/main", "manifestLocation");
        if (tmp != null) {
            manifestLocation = new String(tmp);
        }
        tmp = attributes.getValue("http://schemas.openxmlformats.org/schemaLibrary/2006/main", "schemaLocation");
        if (tmp != null) {
            schemaLocation = new String(tmp);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        // Any nested element is an error, raised as an unchecked exception carrying the child's
        // name.
        throw new RuntimeException("Element 'CT_Schema' sholdn't have child element '" + name + "'!");
    }

}
