/*
 * Represents a timing condition. evt and delay are kept as optional text attributes and are null
 * when absent. A record is built for a tgtEl, tn or rtn child when that element appears.
 * getHandlerWithSetMember stores the new record in its field and returns it; any other child name
 * throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 表示指定的时间属性集的数据包括 evt：象征管线事件中指定时间节点内激发下呼叫 cmd 时间。至于有效事件实际的时间,请参阅具体 cmd 时间微分为细节。欲了解更多信息，请参阅提供信息关于动画概念框架部分的附录。
 */
public class CT_TLTimeCondition extends ElementRecord {
    /**
     * 事件。
     */
    public String evt;

    /**
     * 延时
     */
    public String delay;

    /**
     * Target element, created for a tgtEl child.
     */
    public CT_TLTimeTargetElement tgtEl;

    /**
     * Time node reference, created for a tn child.
     */
    public CT_TLTriggerTimeNodeID tn;

    /**
     * Runtime node trigger, created for an rtn child.
     */
    public CT_TLTriggerRuntimeNode rtn;

    public CT_TLTimeCondition() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = null;
        temp = attributes.getValue("evt");
        if (temp != null) {
            this.evt = new String(temp);
        }

        temp = attributes.getValue("delay");
        if (temp != null) {
            // delay is not converted to a number, so it is kept exactly as written.
            this.delay = new String(temp);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord child = null;
        // Each child name sets only its own field, and a repeated name replaces the earlier
        // record.
        if ("tgtEl".equals(localName)) {
            this.tgtEl = new CT_TLTimeTargetElement();
            child = tgtEl;
        } else if ("tn".equals(localName)) {
            this.tn = new CT_TLTriggerTimeNodeID();
            child = tn;
        } else if ("rtn".equals(localName)) {
            this.rtn = new CT_TLTriggerRuntimeNode();
            child = rtn;
        } else {
            throw new RuntimeException("Element 'CT_TLTimeCondition' sholdn't have child element '" + localName + "'!");
        }
        return child;
    }
}
