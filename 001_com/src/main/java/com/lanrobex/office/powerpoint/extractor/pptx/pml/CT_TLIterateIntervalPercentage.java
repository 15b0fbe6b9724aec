/*
 * Reads the val attribute of a percentage iteration interval as an int and accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 百分比迭代计数反延迟因子
 */
public class CT_TLIterateIntervalPercentage extends ElementRecord {
    /**
     * 百分比
     */
    public int val;

    public CT_TLIterateIntervalPercentage() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // val is required. A missing attribute passes null to Integer.parseInt, which throws
        // NumberFormatException, and non-integer text such as "50.5" throws as well.
        this.val = Integer.parseInt(attributes.getValue("val"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TLIterateIntervalPercentage' sholdn't have child element '" + localName + "'!");
    }
}
