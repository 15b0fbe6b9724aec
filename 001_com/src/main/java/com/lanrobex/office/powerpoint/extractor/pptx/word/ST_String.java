/*
 * Record with no fields. It ignores all attributes and throws a RuntimeException for any child
 * element, so it can stand only for an element without children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_String extends ElementRecord {

    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        throw new RuntimeException("Element 'ST_String' sholdn't have child element '" + memberName + "'!");

    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }

}
