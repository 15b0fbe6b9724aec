/*
 * Describes the shape a timing node targets. setAttributes stores the required spid.
 * getHandlerWithSetMember builds one of five child records (bg, subSp, oleChartEl, txEl,
 * graphicEl) according to the element name, keeps it in its own field and returns it so it can be
 * filled. Fields for elements that never appear stay null, and unknown child names raise a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_AnimationElementChoice;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 指定到共同时间定位节点的形状目标元素。
 */
public class CT_TLShapeTargetElement extends ElementRecord {
    /**
     * 形状 ID。
     * 必须的。
     */
    public String spid;

    /**
     * 指定此问题是背景级别定位。
     */
    public CT_Empty bg;

    /**
     * 指定这是子 shape 定位。
     * 它还用于指定单一层次的动画图的一部分 （部分分布式图）。
     */
    public CT_TLSubShapeId subSp;

    /**
     * Graphic element target, created when a graphicEl child appears.
     */
    public CT_AnimationElementChoice graphicEl;

    /**
     * Chart target, created when an oleChartEl child appears.
     */
    public CT_TLOleChartTargetElement oleChartEl;

    /**
     * Text range target, created when a txEl child appears.
     */
    public CT_TLTextTargetElement txEl;

    public CT_TLShapeTargetElement() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = attributes.getValue("spid");
        // spid must be present; otherwise new String(null) throws NullPointerException.
        this.spid = new String(temp);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord child = null;
        // Each name fills only its own field, so several fields may be set when different children
        // appear. A repeated name overwrites the earlier record.
        if ("bg".equals(localName)) {
            this.bg = new CT_Empty();
            child = bg;
        } else if ("subSp".equals(localName)) {
            this.subSp = new CT_TLSubShapeId();
            child = subSp;
        } else if ("oleChartEl".equals(localName)) {
            this.oleChartEl = new CT_TLOleChartTargetElement();
            child = oleChartEl;
        } else if ("txEl".equals(localName)) {
            this.txEl = new CT_TLTextTargetElement();
            child = txEl;
        } else if ("graphicEl".equals(localName)) {
            this.graphicEl = new CT_AnimationElementChoice();
            child = graphicEl;
        } else {
            throw new RuntimeException("Element 'CT_TLShapeTargetElement' sholdn't have child element '" + localName + "'!");
        }
        return child;
    }
}
