/*
 * Holds one name/value/units property of an InkML ink source; the element accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SourcePropertyType extends ElementRecord {
    public String name;

    public BigDecimal value2;

    public String units;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String str = attributes.getValue("", "name");
        // name and value are both treated as required: neither is null-checked, so a missing one
        // throws during parsing. units is optional and stays null when absent.
        this.name = new String(str);
        // The value is converted through a double, so "2540" becomes 2540.0 with scale one.
        this.value2 = BigDecimal.valueOf(Double.parseDouble(attributes.getValue("", "value")));
        str = attributes.getValue("", "units");
        if (str != null) {
            this.units = new String(str);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'SourcePropertyType' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
