/*
 * Keeps the blend attribute and the cont child of a blend effect.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BlendEffect extends ElementRecord {
    public CT_EffectContainer cont;
    public String blend;

    public CT_BlendEffect() {
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        // blend is treated as required: there is no fallback value for it.
        String valStr = attrs.getValue("blend");
        blend = new String(valStr);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        // cont is the only child accepted; its effect container is created, stored and returned
        // for parsing.
        if ("cont".equals(qName)) {
            cont = new CT_EffectContainer();
            return cont;
        }
        throw new RuntimeException("Element 'CT_BlendEffect' sholdn't have child element '" + qName + "'!");
    }
}
