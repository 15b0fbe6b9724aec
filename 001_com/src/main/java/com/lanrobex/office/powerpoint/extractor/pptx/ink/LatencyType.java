/*
 * Stores the numeric value attribute of an InkML latency element and rejects every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LatencyType extends ElementRecord {
    public BigDecimal value2;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // value is required: a missing one makes Double.parseDouble throw NullPointerException,
        // and a non-number throws NumberFormatException. BigDecimal.valueOf goes through
        // Double.toString, so "0.1" becomes 0.1 rather than its long binary expansion.
        this.value2 = BigDecimal.valueOf(Double.parseDouble(attributes.getValue("", "value")));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'LatencyType' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
