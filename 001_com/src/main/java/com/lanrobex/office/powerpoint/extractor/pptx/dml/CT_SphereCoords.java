/*
 * Reads three required integer attributes, lat, lon and rev, from one element that accepts no
 * children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SphereCoords extends ElementRecord {

    /**
     * @required
     */
    public int lat;

    /**
     * @required
     */
    public int lon;

    /**
     * @required
     */
    public int rev;

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        // Integer.parseInt throws NumberFormatException when an attribute is missing or is not a
        // decimal integer. For example, lat="12" gives 12, while lat="1.5" fails.
        lat = Integer.parseInt(attrs.getValue("lat"));
        lon = Integer.parseInt(attrs.getValue("lon"));
        rev = Integer.parseInt(attrs.getValue("rev"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String elementName) {
        // Any child element is rejected with a RuntimeException that includes the child's name.
        throw new RuntimeException("Element 'CT_SphereCoords' sholdn't have child element '"
                + elementName + "'!");
    }
}
