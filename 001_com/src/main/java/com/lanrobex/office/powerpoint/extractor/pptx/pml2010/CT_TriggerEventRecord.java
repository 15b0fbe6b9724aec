/*
 * Records a trigger event's type, time and object id, all read as required attributes, and rejects
 * child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TriggerEventRecord extends ElementRecord {
    // Attributes
    public String type;
    public String time;
    public long objId;

    public CT_TriggerEventRecord() {

    }

    @Override
    public void setAttributes(Attributes atts) throws SAXException {
        String value;
        value = atts.getValue("", "type");
        // type and time have no null check: an absent attribute makes new String(value) throw
        // NullPointerException before the later fields are set.
        type = new String(value);
        value = atts.getValue("", "time");
        time = new String(value);
        // objId is parsed as a long, so a missing or non-numeric value throws
        // NumberFormatException.
        objId = Long.parseLong(atts.getValue("", "objId"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'CT_TriggerEventRecord' sholdn't have child element '"+ localName +"'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null ,localName);
    }
}
