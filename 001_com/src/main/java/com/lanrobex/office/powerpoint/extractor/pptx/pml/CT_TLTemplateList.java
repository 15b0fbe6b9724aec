/*
 * Keeps templates in document order. Every tmpl child creates a new template, appends it to the
 * list and returns it; any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 模板定时节点树表示泛型动画序列可用的一个图形完成多个对象的列表 ， 即在有较复杂的动画，每个子步骤提供一个泛型动画模板。这是一个集合的 pptx 格式中的性能优化。
 */
public class CT_TLTemplateList extends ElementRecord {
    /**
     * 定时节点模板
     */
    public List<CT_TLTemplate> tmpl;

    public CT_TLTemplateList() {
        // The list is created here, so it is empty rather than null when no tmpl child appears.
        this.tmpl = new ArrayList<CT_TLTemplate>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("tmpl".equals(localName)) {
            // Unlike single-valued children, repeated templates accumulate: three tmpl elements
            // give a list of size 3.
            CT_TLTemplate temp = new CT_TLTemplate();
            this.tmpl.add(temp);
            return temp;
        } else {
            throw new RuntimeException("Element 'CT_TLTemplateList' sholdn't have child element '" + localName + "'!");
        }
    }
}
