/*
 * Collects animation value entries in order. Each tav child adds a new entry to the list and is
 * returned for filling, and any other child name throws. The list element has no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 定义一系列的关键点或时定位行为节点的动画属性值的入口点。系列或列表中是定义的在步骤 t 时行为动画整个动画属性的值。此帧的属性值由线性插值，即使每一帧与两个或更多个值的指定值进行插值的值列表时定义的。每个值（假定） 与通用强制按其数字显示顺序在查询时，由帧式列表索引 参数/cond （条件） 元素。关联的时间点赋值，即每个 cond 列表元素被视为于之前紧跟前面的元素是零持续时间一直为除外第一个和最后或仅 cond 元素; 因为没有先前的任何第一个 cond元素，因此它对于零持续时间存在。同样，因此没有随后没有最后一个再存在。元素 cond 是必需的指定”被从 0 索引到在 val 元素列表”中。
 */
public class CT_TLTimeAnimateValueList extends ElementRecord {
    /**
     * 时间动画值。
     */
    public List<CT_TLTimeAnimateValue> tav;

    public CT_TLTimeAnimateValueList() {
        // The list is created here, so an element without tav children leaves an empty list rather
        // than null.
        this.tav = new ArrayList<CT_TLTimeAnimateValue>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("tav".equals(localName)) {
            // Appending before returning keeps list order equal to document order: two tav
            // elements end up at indexes 0 and 1.
            CT_TLTimeAnimateValue temp = new CT_TLTimeAnimateValue();
            this.tav.add(temp);
            return temp;
        } else {
            throw new RuntimeException("Element 'CT_TLTimeAnimateValueList' sholdn't have child element '" + localName + "'!");

        }
    }
}
