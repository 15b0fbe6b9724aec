/*
 * Builds a text target from child elements only. A charRg child becomes the character range and a
 * pRg child the paragraph range; each is a new index-range record that is stored and returned.
 * Other child names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 用来表示定义跟文本相关的一个定时目标 PowerPoint 的定义。这分别使用的文本类对象的子部分更改定时属性集。
 */
public class CT_TLTextTargetElement extends ElementRecord {
    /**
     * 字符索引范围
     */
    public CT_IndexRange charRg;

    /**
     * 段落索引范围
     */
    public CT_IndexRange pRg;

    public CT_TLTextTargetElement() {
    }

    /**
     * No attributes are read, because both ranges come from child elements.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord child = null;
        // Both ranges may be set if both elements appear. A repeated element replaces the earlier
        // range.
        if ("charRg".equals(localName)) {
            this.charRg = new CT_IndexRange();
            child = this.charRg;
        } else if ("pRg".equals(localName)) {
            this.pRg = new CT_IndexRange();
            child = this.pRg;
        } else {
            throw new RuntimeException("Element 'CT_TLTextTargetElement' sholdn't have child element '" + localName + "'!");
        }
        return child;
    }
}
