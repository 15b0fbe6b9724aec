/*
 * Holds a 2D transform. rot and the two flip flags come from attributes, while off and ext are
 * records created from child elements and returned as their handlers. The defaults are rot 0 and
 * both flips false. off and ext stay null until their elements appear, and a repeated child
 * replaces the earlier record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Transform2D extends ElementRecord {
    public int rot = 0;

    public boolean flipH = false;

    public boolean flipV = false;

    public CT_Point2D off;

    public CT_PositiveSize2D ext;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String strValue = attributes.getValue("rot");
        if (strValue != null) {
            this.rot = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("flipH");
        if (strValue != null) {
            // True for "true" in any letter case or for "1"; "0", "false" or any other text gives
            // false.
            this.flipH = (strValue != null && Boolean.parseBoolean(strValue)) || "1".equals(strValue);
        }
        strValue = attributes.getValue("flipV");
        if (strValue != null) {
            this.flipV = (strValue != null && Boolean.parseBoolean(strValue)) || "1".equals(strValue);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord result;

        if ("off".equals(localName)) {
            off = new CT_Point2D();
            result = off;
        } else if ("ext".equals(localName)) {
            ext = new CT_PositiveSize2D();
            result = ext;
        } else {
            throw new RuntimeException("Element 'CT_Transform2D' sholdn't have child element '" + localName + "'!");
        }
        return result;
    }
}
