/*
 * Record for an element that keeps no data: it reads no attributes and throws a RuntimeException
 * naming the tag for any child element, so it accepts only empty content.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureBase extends ElementRecord {
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String tagName) {
        throw new RuntimeException("Element 'CT_PictureBase' sholdn't have child element '" + tagName + "'!");
    }

    public CT_PictureBase() {
    }

}
