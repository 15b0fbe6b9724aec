/*
 * Reads the required dx, dy and dz attributes as long values and allows no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Vector3D extends ElementRecord {
    public long dx;

    public long dy;

    public long dz;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // Parsed in the order dx, dy, dz with no defaults. If dy is missing, Long.parseLong(null)
        // throws NumberFormatException after dx has already been set.
        this.dx = Long.parseLong(attributes.getValue("dx"));
        this.dy = Long.parseLong(attributes.getValue("dy"));
        this.dz = Long.parseLong(attributes.getValue("dz"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_Vector3D' sholdn't have child element '" + localName + "'!");
    }
}
