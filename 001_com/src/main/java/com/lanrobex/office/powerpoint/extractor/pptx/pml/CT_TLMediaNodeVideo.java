/*
 * Records a video media timing node. The fullScrn flag comes from the attributes, and the common
 * media data comes from a cMediaNode child, which is created when that element appears and
 * returned for filling. Every other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 媒体元素时间点（视频媒体播放范围）。
 */
public class CT_TLMediaNodeVideo extends ElementRecord {
    /**
     * 通用媒体元素数据。
     */
    public CT_TLCommonMediaNodeData cMediaNode;

    /**
     *视频是否全屏。默认不全屏。
     */
    public boolean fullScrn = false;

    public CT_TLMediaNodeVideo() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = null;

        temp = attributes.getValue("fullScrn");
        // If fullScrn is absent, the flag stays false. "true" in any case or "1" turns it on, and
        // other text such as "0" leaves it false.
        if (temp != null) {
            this.fullScrn = Boolean.parseBoolean(temp) || "1".equals(temp);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord child = null;
        // A second cMediaNode overwrites the first record instead of merging into it.
        if ("cMediaNode".equals(localName)) {
            this.cMediaNode = new CT_TLCommonMediaNodeData();
            child = this.cMediaNode;
        } else {
            throw new RuntimeException("Element 'CT_TLMediaNodeVideo' sholdn't have child element '" + localName + "'!");
        }
        return child;
    }
}
