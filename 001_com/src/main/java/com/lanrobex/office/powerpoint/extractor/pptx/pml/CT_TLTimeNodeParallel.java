/*
 * Wraps the cTn child of a parallel time node. No attributes are read, and every other child name
 * raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 并行时间节点包含一系列的端子的时间定位动画重放效果使独立地显示和编辑单位时间系列时间节点。它是时间列表容器类型，在类型层次结构中表明是下面基类节点。
 */
public class CT_TLTimeNodeParallel extends ElementRecord {
    /**
     * 通用定时节点行为
     */
    public CT_TLCommonTimeNodeData cTn;

    public CT_TLTimeNodeParallel() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("cTn".equals(localName)) {
            // cTn stays null until this element appears, and a repeated cTn overwrites the earlier
            // record.
            this.cTn = new CT_TLCommonTimeNodeData();
            return this.cTn;
        } else {
            throw new RuntimeException("Element 'CT_TLTimeNodeParallel' sholdn't have child element '" + localName + "'!");
        }
    }
}
