/*
 * Reads six optional attributes into fields, keeping 100000 for sx and sy and 0 for kx, ky, tx and
 * ty when absent. Any child element makes it throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TransformEffect extends ElementRecord {
    public int sx = 100000;
    public int sy = 100000;
    public int kx = 0;
    public int ky = 0;
    /**
     * tx and ty are long and parsed with Long.parseLong, unlike the int fields above, so they
     * accept values past int range. Text that is not a decimal integer throws
     * NumberFormatException.
     */
    public long tx = 0;
    public long ty = 0;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // The attributes are independent: if only sx="50000" is present, sx becomes 50000, sy
        // stays 100000 and the rest stay 0.
        String strValue = attributes.getValue("sx");
        if (strValue != null) {
            this.sx = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("sy");
        if (strValue != null) {
            this.sy = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("kx");
        if (strValue != null) {
            this.kx = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("ky");
        if (strValue != null) {
            this.ky = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("tx");
        if (strValue != null) {
            this.tx = Long.parseLong(strValue);
        }
        strValue = attributes.getValue("ty");
        if (strValue != null) {
            this.ty = Long.parseLong(strValue);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TransformEffect' sholdn't have child element '" + localName + "'!");
    }
}
