/*
 * Captures an InkML timestamp: its id, a numeric time, a reference to another timestamp, a
 * date-time string and an offset. Every attribute is optional, and no child element is accepted.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TimestampType extends ElementRecord {
    public String id;

    public BigInteger time;

    public String timestampRef;

    public Date timeString;

    /**
     * Starts at zero, so an absent timeOffset reads as no offset.
     */
    public BigInteger timeOffset = BigInteger.ZERO;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String str = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
        if (str != null) {
            this.id = new String(str);
        }
        str = attributes.getValue("", "time");
        if (str != null) {
            // Parsed as a long before widening, so "1500" gives 1500, but a value outside the long
            // range throws NumberFormatException even though a BigInteger could hold it.
            this.time = BigInteger.valueOf(Long.parseLong(str));
        }
        str = attributes.getValue("", "timestampRef");
        if (str != null) {
            this.timestampRef = new String(str);
        }
        str = attributes.getValue("", "timeString");
        if (str != null) {
            // Conversion to a Date is left to DateTimeType.parseDateTime.
            this.timeString = DateTimeType.parseDateTime(str);
        }
        str = attributes.getValue("", "timeOffset");
        if (str != null) {
            this.timeOffset = BigInteger.valueOf(Long.parseLong(str));
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'TimestampType' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
