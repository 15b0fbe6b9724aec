/*
 * Keeps the fill and effect settings of a background element, one field per possible child.
 * getHandlerWithSetMember matches the child name, creates that record, stores it and returns it
 * for parsing; the element's own attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BackgroundFormatting extends ElementRecord {
    /**
     * All fields start null, and a null field means that child did not appear. Nothing here stops
     * several fill children from being stored at once, each in its own field.
     */
    public CT_NoFillProperties noFill;
    public CT_SolidColorFillProperties solidFill;
    public CT_GradientFillProperties gradFill;
    public CT_BlipFillProperties blipFill;
    public CT_PatternFillProperties pattFill;
    public CT_GroupFillProperties grpFill;
    public CT_EffectList effectLst;
    public CT_EffectContainer effectDag;

    public CT_BackgroundFormatting() {
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        if ("noFill".equals(qName)) {
            noFill = new CT_NoFillProperties();
            return noFill;
        } else if ("solidFill".equals(qName)) {
            solidFill = new CT_SolidColorFillProperties();
            return solidFill;
        } else if ("gradFill".equals(qName)) {
            gradFill = new CT_GradientFillProperties();
            return gradFill;
        } else if ("blipFill".equals(qName)) {
            blipFill = new CT_BlipFillProperties();
            return blipFill;
        } else if ("pattFill".equals(qName)) {
            pattFill = new CT_PatternFillProperties();
            return pattFill;
        } else if ("grpFill".equals(qName)) {
            grpFill = new CT_GroupFillProperties();
            return grpFill;
        } else if ("effectLst".equals(qName)) {
            effectLst = new CT_EffectList();
            return effectLst;
        } else if ("effectDag".equals(qName)) {
            effectDag = new CT_EffectContainer();
            return effectDag;
        }
        // A second child with the same name replaces the earlier record; an unknown name throws.
        throw new RuntimeException("Element 'CT_BackgroundFormatting' sholdn't have child element '" + qName + "'!");
    }
}
