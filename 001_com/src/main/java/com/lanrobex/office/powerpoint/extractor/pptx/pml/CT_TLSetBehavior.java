/*
 * Builds a set behavior from two child elements: cBhvr, the common behavior data, and to, the
 * value to assign. The element itself reads no attributes. getHandlerWithSetMember creates
 * whichever child is named, stores it in the matching field and returns it, and throws for any
 * other name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 值的更改是在一个属性上的操作。不像动画行
 * 组行为，设置行为操作具有固定的属性值对的分配。一台
 */
public class CT_TLSetBehavior extends ElementRecord {
    /**
     * 通用行为节点定义
     * 必须的。
     */
    public CT_TLCommonBehaviorData cBhvr;

    /**
     * 设置时使用要指定的值。请注意 to 值必须是兼容性的目标属性。
     * 必须的。
     */
    public CT_TLAnimVariant to;

    public CT_TLSetBehavior() {
    }

    /**
     * Nothing is read here, because all data arrives through the two child elements.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord child = null;
        // Each field stays null until its element appears, and a repeated element replaces the
        // earlier record.
        if ("cBhvr".equals(localName)) {
            this.cBhvr = new CT_TLCommonBehaviorData();
            child = cBhvr;
        } else if ("to".equals(localName)) {
            this.to = new CT_TLAnimVariant();
            child = to;
        } else {
            throw new RuntimeException("Element 'CT_TLSetBehavior' sholdn't have child element '" + localName + "'!");
        }
        return child;
    }
}
