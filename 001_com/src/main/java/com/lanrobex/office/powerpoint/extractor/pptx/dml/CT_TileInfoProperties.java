/*
 * Reads six optional attributes into fields and allows no child elements: tx and ty as long, sx
 * and sy as int, and flip and algn as raw text.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TileInfoProperties extends ElementRecord {
    public long tx;

    public long ty;

    public int sx;

    public int sy;

    public String flip;

    public String algn;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // tx and ty go through Long.parseLong, so values past int range such as 3000000000 are
        // accepted there. The same text in sx or sy throws NumberFormatException. Absent
        // attributes leave their field at 0 or null.
        String value = attributes.getValue("tx");
        if (value != null) {
            this.tx = Long.parseLong(value);
        }
        value = attributes.getValue("ty");
        if (value != null) {
            this.ty = Long.parseLong(value);
        }
        value = attributes.getValue("sx");
        if (value != null) {
            this.sx = Integer.parseInt(value);
        }
        value = attributes.getValue("sy");
        if (value != null) {
            this.sy = Integer.parseInt(value);
        }
        value = attributes.getValue("flip");
        if (value != null) {
            this.flip = new String(value);
        }
        value = attributes.getValue("algn");
        if (value != null) {
            this.algn = new String(value);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TileInfoProperties' sholdn't have child element '" + localName + "'!");
    }
}
