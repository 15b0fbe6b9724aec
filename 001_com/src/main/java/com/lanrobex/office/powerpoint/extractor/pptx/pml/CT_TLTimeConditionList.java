/*
 * Gathers timing conditions. Every cond child produces a new condition that is appended to the
 * list and returned for filling; other names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 包含多个在当前的定时节点前和/或之后激发的起点或终点可选择的定时条件。因此指定的行为属性数据的对象激发序列 (然而,包含多起点和终点为 cond 为一个单一的定时节点中的动画进度本身)。每个 cond 子元素实际上是一个定时条件本身单独的，因此后者同聚结进行条件提升的列表依附于一个扩展定时节点的两个列表被激发一次。
 */
public class CT_TLTimeConditionList extends ElementRecord {
    /**
     * 定时条件。
     */
    public List<CT_TLTimeCondition> cond;

    public CT_TLTimeConditionList() {
        // The list starts empty, so a list element with no cond children still has a non-null
        // list.
        this.cond = new ArrayList<CT_TLTimeCondition>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("cond".equals(localName)) {
            // List order follows the order of cond elements, and repeated conditions are all kept.
            CT_TLTimeCondition temp = new CT_TLTimeCondition();
            this.cond.add(temp);
            return temp;
        } else {
            throw new RuntimeException("Element 'CT_TLTimeConditionList' sholdn't have child element '" + localName + "'!");
        }
    }
}
