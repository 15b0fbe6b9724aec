/*
 * Holds one template. It reads the optional lvl attribute as a long, which is 0 when absent, and
 * creates a tnLst child of time nodes when that element appears. Any child other than tnLst throws
 * a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 定义关于指定的时间定位元素应该泛型动画化的属性。虽然时间, 在形式上，定位树与这些相同的元素， PowerPoint 执行内存中的样本动画优化模型。比例，一旦样本动画是鉴定, 动画对象不需要在被动画优化模型存在的所有其他时间定位节点内的集合。所以从公共的重复几个相同的组成部分是可移动的相关的一类对象公共属性除外。
 */
public class CT_TLTemplate extends ElementRecord {
    /**
     * 动画行为包含描述应用到 (父级)模板的动画完全一样。
     */
    public CT_TimeNodeList tnLst;

    /**
     * 级别。值指定值在梯队的级别一样，相同类型的对象列表相关 template.For 示例，一个组合的级别值占用段落 0 为 0，和单独级别的段落 1 值即为 1。
     *单位：	无
     *默认值：0
     */
    public long lvl = 0l;

    public CT_TLTemplate() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = attributes.getValue("lvl");
        if (temp != null) {
            // For lvl="1" this stores 1L; non-numeric text throws NumberFormatException and leaves
            // lvl at 0.
            this.lvl = Long.parseLong(temp);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord child = null;
        // A second tnLst replaces the first list record rather than adding to it.
        if ("tnLst".equals(localName)) {
            this.tnLst = new CT_TimeNodeList();
            child = tnLst;
        } else {
            throw new RuntimeException("Element 'CT_TLTemplate' sholdn't have child element '" + localName + "'!");
        }
        return child;
    }
}
