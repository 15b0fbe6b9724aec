/*
 * Stores one numeric slide id taken from the id attribute and allows no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SectionSlideIdListEntry extends ElementRecord {
    // Attributes
    public long id;

    public CT_SectionSlideIdListEntry() {

    }

    @Override
    public void setAttributes(Attributes atts) throws SAXException {
        // The attribute is required: if it is absent or not a valid long, Long.parseLong throws
        // NumberFormatException; for example "256" gives 256 but "abc" fails.
        id = Long.parseLong(atts.getValue("", "id"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'CT_SectionSlideIdListEntry' sholdn't have child element '"+ localName +"'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null ,localName);
    }
}
