/*
 * Reads the track and time attributes of a CD time element into longs; it has no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AudioCDTime extends ElementRecord {
    public long track;
    /**
     * Set to 0 in the constructor so an element without a time attribute reads as 0.
     */
    public long time;    // default 0

    public CT_AudioCDTime() {
        time = 0;
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        String valStr;
        // track has no fallback: if the attribute is missing, parseLong receives null and throws
        // NumberFormatException, and non-numeric text throws too.
        track = Long.parseLong(attrs.getValue("track"));
        valStr = attrs.getValue("time");
        if(valStr != null) {
            time = Long.parseLong(valStr);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        throw new RuntimeException("Element 'CT_AudioCDTime' sholdn't have child element '" + qName + "'!");
    }
}
