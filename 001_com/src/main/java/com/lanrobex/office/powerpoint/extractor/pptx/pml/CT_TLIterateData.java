/*
 * Holds the iteration settings of a timing node. setAttributes fills type and backwards from the
 * element's attributes. getHandlerWithSetMember creates the interval child, either an absolute
 * time record (tmAbs) or a percentage record (tmPct), stores it in the matching field and returns
 * that same object. Any other child name stops parsing with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 计时路线时间数据。
 */
public class CT_TLIterateData extends ElementRecord {
    /**
     * 绝对值逐位动画间隔时间。
     */
    public CT_TLIterateIntervalTime tmAbs;

    /**
     * 百分比迭代计数反延迟因子
     */
    public CT_TLIterateIntervalPercentage tmPct;

    /**
     * 元素,word,字。默认（el）0
     */
    public String type = "el";

    /**
     * 反向。默认不反向false
     */
    public boolean backwards = false;

    public CT_TLIterateData() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = null;

        temp = attributes.getValue("type");
        // When the attribute is absent, the default "el" stays in place.
        if (temp != null) {
            this.type = new String(temp);
        }
        temp = attributes.getValue("backwards");
        if (temp != null) {
            // Boolean.parseBoolean accepts "true" in any letter case, and the extra check accepts
            // "1". So "TRUE" and "1" give true, while "0", "false" or any other text give false.
            this.backwards = Boolean.parseBoolean(temp) || "1".equals(temp);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord child = null;
        // Each call replaces the stored record, so a second tmAbs element discards the first one.
        if ("tmAbs".equals(localName)) {
            this.tmAbs = new CT_TLIterateIntervalTime();
            child = tmAbs;
        } else if ("tmPct".equals(localName)) {
            this.tmPct = new CT_TLIterateIntervalPercentage();
            child = tmPct;
        } else {
            throw new RuntimeException("Element 'CT_TLIterateData' sholdn't have child element '" + localName + "'!");
        }
        return child;
    }
}
