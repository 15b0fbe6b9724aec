/*
 * Holds one entry of an animation value list. tm and fmla come from optional attributes, and the
 * val child supplies the value record. tm defaults to "indefinite" and is kept as text. fmla is
 * also kept as text and stays null when absent. Any child other than val throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 用于定义的值的动画列表中的各个值。系列或列表中是定义的在步骤 t 时行为动画整个动画属性的值。此帧的属性值由线性插值，即使每一帧与两个或更多个值的指定值进行插值的值列表时定义的。每个值 （假定）与通用强制按其数字显示顺序列表索引由查询时的帧式参数/cond （条件） 元素。关联的时间点赋值，即每个 cond 列表元素被视为于之前紧跟前面的元素是零持续时间一直为除外第一个和最后或仅 cond 元素; 因为没有先前的任何第一个 cond 元素，因此它对于零持续时间存在。同样，因此没有随后没有最后一个再存在。元素 cond 是必需的指定”被从 0 索引到在 val 元素列表”中。
 */
public class CT_TLTimeAnimateValue extends ElementRecord {
    /**
     * 间动画持续时间。时间被指定为时间 Unit.Default 值为“不确定的值”。
     * 默认值：不确定的值
     */
    public String tm = "indefinite";

    /**
     *参数处理时间内≤ tm 确定循环或补间的每个帧中的值索引或索引 1.
     * 单位：	无
     */
    public String fmla;

    /**
     * 值数据。开始参数的值
     * 必须的。
     */
    public CT_TLAnimVariant val;

    public CT_TLTimeAnimateValue() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = attributes.getValue("tm");
        if (temp != null) {
            // tm is stored without parsing, so an absent attribute leaves "indefinite" and any
            // present text is kept exactly as written.
            this.tm = new String(temp);
        }
        temp = attributes.getValue("fmla");
        if (temp != null) {
            // The formula text is stored as given and is not evaluated here.
            this.fmla = new String(temp);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord child = null;
        // A later val element replaces an earlier one.
        if ("val".equals(localName)) {
            this.val = new CT_TLAnimVariant();
            child = val;
        } else {
            throw new RuntimeException("Element 'CT_TLTimeAnimateValue' sholdn't have child element '" + localName + "'!");
        }
        return child;
    }
}
