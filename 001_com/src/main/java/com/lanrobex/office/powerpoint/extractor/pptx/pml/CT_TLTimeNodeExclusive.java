/*
 * Wraps a single cTn child of common time node data. The element has no attributes, and any other
 * child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 独家时间节点包含一系列的端子的时间定位动画重放效果使独立地显示和编辑单位时间系列时间节点。等效的简单动画系列时间节点都包含在其动画播放效果上，但是它是 cTn 以一种方式排除孩子的总和时间视为单个位。
 */
public class CT_TLTimeNodeExclusive extends ElementRecord {
    /**
     * 通用时间节点数据。
     */
    public CT_TLCommonTimeNodeData cTn;

    public CT_TLTimeNodeExclusive() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("cTn".equals(localName)) {
            // A repeated cTn replaces the previous record; cTn stays null when no such child
            // appears.
            this.cTn = new CT_TLCommonTimeNodeData();
            return this.cTn;
        } else {
            throw new RuntimeException("Element 'CT_TLTimeNodeExclusive' sholdn't have child element '" + localName + "'!");
        }
    }
}
