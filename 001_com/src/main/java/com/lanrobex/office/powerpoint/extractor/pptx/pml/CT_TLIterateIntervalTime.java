/*
 * Keeps the val attribute of an absolute iteration interval as text, without converting it to a
 * number, and rejects every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 绝对值逐位动画间隔时间。
 */
public class CT_TLIterateIntervalTime extends ElementRecord {
    /**
     * 时间
     */
    public String val;

    public CT_TLIterateIntervalTime() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = attributes.getValue("val");
        // If val is absent, new String(null) throws NullPointerException, so this attribute must
        // be present.
        this.val = new String(temp);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TLIterateIntervalTime' sholdn't have child element '" + localName + "'!");
    }
}
