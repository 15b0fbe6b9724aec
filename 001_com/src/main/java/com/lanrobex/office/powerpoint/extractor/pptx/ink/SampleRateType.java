/*
 * Parses an InkML sampleRate element, keeping its numeric value and whether sampling is uniform;
 * it accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SampleRateType extends ElementRecord {
    public boolean uniform = true;

    public BigDecimal value2;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String uniformStr = attributes.getValue("", "uniform");
        if (uniformStr != null) {
            // Boolean.parseBoolean ignores case, so "true" or "TRUE" give true, and "1" is also
            // accepted as true. Anything else, such as "0" or "false", gives false; without the
            // attribute the default true stays.
            this.uniform = Boolean.parseBoolean(uniformStr) || "1".equals(uniformStr);
        }
        this.value2 = BigDecimal.valueOf(Double.parseDouble(attributes.getValue("", "value")));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'SampleRateType' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
