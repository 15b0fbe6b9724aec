/*
 * Holds the image, source rectangle and stretch or tile settings of a picture fill, together with
 * its dpi and rotWithShape attributes. setAttributes reads the attributes, and
 * getHandlerWithSetMember creates, stores and returns a record for each of the four accepted child
 * names.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BlipFillProperties extends ElementRecord {
    public CT_Blip blip;
    public CT_RelativeRect srcRect;
    public CT_StretchInfoProperties stretch;
    public CT_TileInfoProperties tile;
    /**
     * Left at Java's default 0 when the attribute is absent.
     */
    public long dpi;
    public boolean rotWithShape;

    public CT_BlipFillProperties() {
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        String valStr;
        valStr = attrs.getValue("dpi");
        if (valStr != null) {
            dpi = Long.parseLong(valStr);
        }
        valStr = attrs.getValue("rotWithShape");
        if (valStr != null) {
            // Accepts either boolean spelling: "true" in any case or "1" give true, "0" or "false"
            // give false, and an absent attribute leaves false.
            rotWithShape = Boolean.parseBoolean(valStr) || "1".equals(valStr);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        if ("blip".equals(qName)) {
            blip = new CT_Blip();
            return blip;
        } else if ("srcRect".equals(qName)) {
            srcRect = new CT_RelativeRect();
            return srcRect;
        } else if ("tile".equals(qName)) {
            tile = new CT_TileInfoProperties();
            return tile;
        } else if ("stretch".equals(qName)) {
            stretch = new CT_StretchInfoProperties();
            return stretch;
        }
        // Any other child name throws a RuntimeException.
        throw new RuntimeException("Element 'CT_BlipFillProperties' sholdn't have child element '" + qName + "'!");
    }
}
