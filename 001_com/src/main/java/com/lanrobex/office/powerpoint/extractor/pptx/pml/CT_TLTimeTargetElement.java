/*
 * Records where an animation points. The element has no attributes. getHandlerWithSetMember
 * creates one of four child records by name: slide, sound, shape or ink target. The new record is
 * saved in its field and returned. Fields for absent children stay null, and unknown names raise a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EmbeddedWAVAudioFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 定义动画目标的位置内共同时间定位节点的动画行为元素中，定义到可以在是一个详细的形状级别, 局部到段落， 字符的子组件的形状，。
 */
public class CT_TLTimeTargetElement extends ElementRecord {
    /**
     * 幻灯片定位。
     */
    public CT_Empty sldTgt;

    /**
     * 声音定位
     */
    public CT_EmbeddedWAVAudioFile sndTgt;

    /**
     * 形状定位。
     */
    public CT_TLShapeTargetElement spTgt;

    /**
     * 墨点定位。
     */
    public CT_TLSubShapeId inkTgt;

    public CT_TLTimeTargetElement() {
    }

    /**
     * No attributes are read; all target data comes from child elements.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord child = null;
        if ("sldTgt".equals(localName)) {
            this.sldTgt = new CT_Empty();
            child = sldTgt;
        } else if ("sndTgt".equals(localName)) {
            this.sndTgt = new CT_EmbeddedWAVAudioFile();
            child = sndTgt;
        } else if ("spTgt".equals(localName)) {
            this.spTgt = new CT_TLShapeTargetElement();
            child = spTgt;
        } else if ("inkTgt".equals(localName)) {
            // An ink target reuses the sub-shape id record, so it carries only a required spid.
            this.inkTgt = new CT_TLSubShapeId();
            child = inkTgt;
        } else {
            throw new RuntimeException("Element 'CT_TLTimeTargetElement' sholdn't have child element '" + localName + "'!");
        }
        return child;
    }
}
