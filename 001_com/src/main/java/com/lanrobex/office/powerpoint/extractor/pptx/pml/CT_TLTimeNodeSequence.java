/*
 * Reads a sequence time node. setAttributes takes concurrent as a flag and prevAc and nextAc as
 * text. getHandlerWithSetMember builds the cTn child or one of the two condition lists,
 * prevCondLst or nextCondLst. Each child record is stored in its field and returned so it can
 * receive its own contents, and unknown names throw. Fields with no matching attribute or element
 * keep their defaults: false for concurrent and null elsewhere.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 一系列的端子的时间定位动画重放效果使独立地显示和编辑单位时间系列时间节点。时间每个子动画中序列，当它执行，可以是单独指定为或者是从其前面的邻居。除了其这些设置中指定的条件， 两个相邻的子序列中时间动画数据控制转换由它们之间如何。这两种行为中的转换通过指定前/后进度动画某些东西操作从一个动画帧到下一步，包括执行几何变换，包括位置、大小、旋转等。
 */
public class CT_TLTimeNodeSequence extends ElementRecord {
     /*
    * * 并发指定单步/并发序列。重要的是，当真能线性
    * * 将序列或列表中所有动画转换为并发的效果。就要求
    * * 以简单的、 单步骤动画的显示我们使用并发序列包含
    * * 所有时间节点定义这种效果 （在一个单独的儿童分组效应的结果中）。的值
     * * 并发指定通过此应用程序还使用分组的效果中以平衡父 par 定时节点的结果。
     * * 父级总是 par 由子动画。除非两者并发本身
     * * 真的和它应该被当作一个顺序的直接定时容器。
     * * 默认值：false*/

    public boolean concurrent;

    /*此动画后下一步骤。
     *下一个步骤可以移走时间通过动画定，并
     *可选包括一个过渡效果。*/
    public String nextAc;

    /*上一步操作。
     *上一步操作是发生前时间设置为序列的开始（在这一过程中，
     *定义一个单一的属性值）。上一页是一个转换定义
     *使从前一个上一步骤。在典型的应用中，前一上动画步骤
     *之间的边框设置之前的第一步在序列中的动画。*/

    public String prevAc;

    /*时间节点行为数据*/
    public CT_TLCommonTimeNodeData cTn;
    /**
     * Conditions read from a prevCondLst child; null if none appears.
     */
    public CT_TLTimeConditionList prevCondLst;

    /*上一步动画步骤之后开始定时。
     *通过此定时节点列表中，当前元素的确实
     *规定的开始。当然，多个条件可以同时生效
     *涉及当前元素。游戏中，如果上一元素的结束可被视为
     *（这是实际上是假开始发生，每个相邻的序列
     *动画中，每一步与其前一步相连），
     *其它的条件在这个列表中应单独进行处理。这样，*/
    public CT_TLTimeConditionList nextCondLst;

    public CT_TLTimeNodeSequence() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = null;
        temp = attributes.getValue("concurrent");
        if (temp != null) {
            // concurrent stays false when absent. "1" or "true" in any case sets it, and any other
            // text leaves it false.
            this.concurrent = Boolean.parseBoolean(temp) || "1".equals(temp);
        }
        temp = attributes.getValue("prevAc");
        if (temp != null) {
            // prevAc and nextAc are stored as given, without checking against a set of allowed
            // values.
            this.prevAc = new String(temp);
        }
        temp = attributes.getValue("nextAc");
        if (temp != null) {
            this.nextAc = new String(temp);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord child = null;
        if ("cTn".equals(localName)) {
            this.cTn = new CT_TLCommonTimeNodeData();
            child = this.cTn;
        } else if ("prevCondLst".equals(localName)) {
            // prevCondLst and nextCondLst use the same list type but separate fields, so the
            // element name alone decides which one is filled. A repeated name replaces the earlier
            // list.
            this.prevCondLst = new CT_TLTimeConditionList();
            child = prevCondLst;
        } else if ("nextCondLst".equals(localName)) {
            this.nextCondLst = new CT_TLTimeConditionList();
            child = nextCondLst;
        } else {
            throw new RuntimeException("Element 'CT_TLTimeNodeSequence' sholdn't have child element '" + localName + "'!");
        }
        return child;
    }
}
